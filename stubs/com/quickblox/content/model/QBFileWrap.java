// Stand-in for QuickBlox SDK's QBFileWrap (the JSON wrapper of a file answer; the in-memory server
// answers with the QBFile itself).
package com.quickblox.content.model;

public class QBFileWrap {
}

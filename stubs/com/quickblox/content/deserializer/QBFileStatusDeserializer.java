// Stand-in for QuickBlox SDK's QBFileStatusDeserializer (JSON reading of QBFileStatus; the in-memory
// server sends no JSON).
package com.quickblox.content.deserializer;

public class QBFileStatusDeserializer {
}

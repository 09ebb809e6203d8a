// Stand-in for QuickBlox SDK's RestMethod.
package com.quickblox.core;

public enum RestMethod {
    GET, POST
}

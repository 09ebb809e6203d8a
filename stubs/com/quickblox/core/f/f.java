// Stand-in for QuickBlox SDK's QBRequestGetBuilder (obfuscated com.quickblox.core.f.f): the page limit.
package com.quickblox.core.f;

public class f {
    private int limit = 100;

    public f a(int limit) {
        this.limit = limit;
        return this;
    }

    public int getLimit() {
        return limit;
    }
}

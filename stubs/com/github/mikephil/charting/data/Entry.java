// Stand-in for MPAndroidChart's Entry (not served): one chart point (x, y) with an optional
// label object, as LineChartUtils/LineChartFillUtils build them.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }
}

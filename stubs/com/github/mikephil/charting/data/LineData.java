// Stand-in for MPAndroidChart's LineData (not served): the data sets a LineChart shows.
package com.github.mikephil.charting.data;

public class LineData {
    private final LineDataSet[] dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = dataSets;
    }
}

/*
 * The points come from LineChartUtils.entries, so months are indexed and labeled the same way on
 * both charts; here a single series gets the plain chart's series colour and no average line.
 */
package com.velsalix.ui.profile.utils.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.velsalix.R;
import com.velsalix.ui.profile.models.BaseMxPOJO;

import java.util.ArrayList;

/**
 * Puts a monthly series on a line chart as a filled line.
 */
public class LineChartFillUtils {

    public void assignChart(Context context, ArrayList<BaseMxPOJO> values, LineChart chart, String label) {
        LineDataSet series = new LineDataSet(LineChartUtils.entries(values), label);
        series.setColor(ContextCompat.getColor(context, R.color.base_dialog_top));
        series.setDrawFilled(true);
        // invalidate() makes the chart redraw with the new data.
        chart.setData(new LineData(series));
        chart.invalidate();
    }
}

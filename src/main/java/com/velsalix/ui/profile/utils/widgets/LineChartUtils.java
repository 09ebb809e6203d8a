/*
 * Both data sets use the list index as x, so the average line spans exactly the months of the
 * series and lines up with it; entries() is shared with LineChartFillUtils.
 */
package com.velsalix.ui.profile.utils.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.velsalix.R;
import com.velsalix.ui.profile.models.BaseMxPOJO;
import com.velsalix.ui.profile.utils.FuncUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a monthly series on a line chart, with a flat line at the average beside it.
 */
public class LineChartUtils {

    public void assignChart(Context context, ArrayList<BaseMxPOJO> values, LineChart chart, int average, String label) {
        // Same height at every point: for three months and average 5 the points are (0,5), (1,5),
        // (2,5); an empty list gives an empty average line.
        List<Entry> averageEntries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            averageEntries.add(new Entry(i, average, null));
        }
        LineDataSet series = new LineDataSet(entries(values), label);
        series.setColor(ContextCompat.getColor(context, R.color.base_dialog_top));
        LineDataSet averageLine = new LineDataSet(averageEntries, "Average");
        averageLine.setColor(ContextCompat.getColor(context, R.color.base_loading));
        chart.setData(new LineData(series, averageLine));
        chart.invalidate();
    }

    /**
     * One point per month, in list order, each carrying its month's short name as its label.
     */
    static List<Entry> entries(List<BaseMxPOJO> values) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            BaseMxPOJO value = values.get(i);
            // getMonth() is used when above zero, else getDate(), so an item with month 0 is
            // labeled from its date.
            long time = value.getMonth() > 0 ? value.getMonth() : value.getDate();
            // x is the position in the list, not the time, so points are evenly spaced whatever
            // the gap between months.
            entries.add(new Entry(i, value.getCount(), FuncUtils.getXAxisMonth(time)));
        }
        return entries;
    }
}

// Stand-in for FitChart (com.txusballesteros.widgets, not served): a plain View that keeps the
// maximum and values set on it and draws no ring.
package com.txusballesteros.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FitChart extends View {
    private float maxValue;
    private final List<c_2> values = new ArrayList<>();

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setValues(Collection<c_2> values) {
        this.values.clear();
        this.values.addAll(values);
    }
}

// Stand-in for FitChart's FitChartValue (com.txusballesteros.widgets, not served; obfuscated name
// c_2): one segment's value and colour.
package com.txusballesteros.widgets;

public class c_2 {
    final float value;
    final int color;

    public c_2(float value, int color) {
        this.value = value;
        this.color = color;
    }
}

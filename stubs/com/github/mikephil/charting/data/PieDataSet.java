// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here, a chart
// renderer): the slices and their colours, in entry order; the value
// text is not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public final class PieDataSet {

    public final List<PieEntry> entries;
    public int[] colors = new int[0];

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}

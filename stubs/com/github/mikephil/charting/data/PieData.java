// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here, a chart
// renderer): a pie chart's data.
package com.github.mikephil.charting.data;

public final class PieData {

    public final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }
}

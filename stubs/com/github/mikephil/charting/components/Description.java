// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here, a chart
// renderer): the chart's description, which is not drawn.
package com.github.mikephil.charting.components;

public final class Description {

    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here, a chart
// renderer): keeps the data it is given and draws one slice an entry
// in its colour, the hole and the centre text, without labels or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public final class PieChart extends View {

    public PieData data;
    public boolean drawHole;
    public float holeRadiusPercent;
    public CharSequence centerText = "";
    public float centerTextSize = 12f;
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Ignored in this stub, which never draws entry labels. In MPAndroidChart, this flag turns the
     * labels on the slices on or off.
     */
    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Only redraws in this stub. In MPAndroidChart, animateY animates the chart along the Y axis
     * over the given milliseconds.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (data == null || radius <= 0) {
            return;
        }
        PieDataSet set = data.dataSet;
        float total = 0;
        for (PieEntry entry : set.entries) {
            total += entry.value;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90f;
        for (int i = 0; i < set.entries.size() && total > 0; i++) {
            float sweep = 360f * set.entries.get(i).value / total;
            paint.setColor(set.colors.length == 0 ? Color.GRAY : set.colors[i % set.colors.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(centerTextSize * getResources().getDisplayMetrics().scaledDensity);
        canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3f, paint);
    }
}

/* Stand-in for MPAndroidChart v3.0 (not served by the registries): a plain view that keeps the data it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) { centerText = text; }
    public CharSequence getCenterText() { return centerText; }
    /**
     * These setters ignore their arguments; in MPAndroidChart they change how the pie is drawn and
     * whether it rotates or highlights on tap.
     */
    public void setCenterTextColor(int color) { }
    public void setCenterTextSize(float size) { }
    public void setDrawEntryLabels(boolean draw) { }
    public void setDrawCenterText(boolean draw) { }
    public void setHighlightPerTapEnabled(boolean enabled) { }
    public void setTransparentCircleRadius(float percent) { }
    public void setHoleRadius(float percent) { }
    public void setRotationEnabled(boolean enabled) { }
    public void setEntryLabelTextSize(float size) { }
    public void setEntryLabelColor(int color) { }
}

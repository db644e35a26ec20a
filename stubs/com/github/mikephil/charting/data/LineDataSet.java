/* Stand-in for MPAndroidChart v3.0 (not served by the registries): a plain view that keeps the data it is given. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setColor(int color) { setColors(color); }
    public void setDrawCircleHole(boolean draw) { }
    public void setCircleColor(int color) { }
    public void setDrawFilled(boolean filled) { }
    public void setFillDrawable(Drawable drawable) { }
}

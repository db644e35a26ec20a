/* Stand-in for MPAndroidChart v3.0 (not served by the registries): a plain view that keeps the data it is given. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() { return dataSets; }
    public void setDrawValues(boolean draw) { }
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : dataSets) set.setValueFormatter(formatter);
    }
    public void setValueTextSize(float size) {
        for (T set : dataSets) set.setValueTextSize(size);
    }
    public void setValueTextColor(int color) { }
}

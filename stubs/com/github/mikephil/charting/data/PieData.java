/* Stand-in for MPAndroidChart v3.0 (not served by the registries): a plain view that keeps the data it is given. */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() { return getDataSets().get(0); }
}

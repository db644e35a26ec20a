/*
 * Holds year totals as strings and, for two kinds, a month with its amount.
 */
package com.norvefen.msjz.DataModel;

public class AnnualStatistics_M {
    public String jieyu;
    public String zhichu;
    public String shouru;
    public MaxBean max_zhichu;
    public MaxBean max_shouru;

    public static class MaxBean {
        public int m;
        public String money;
    }
}

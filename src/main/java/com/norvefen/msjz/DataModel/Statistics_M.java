package com.norvefen.msjz.DataModel;

import java.util.List;

/**
 * One month's expense shares: each entry's num is the type's share in percent.
 */
public class Statistics_M {
    public int m;
    public String total;
    public List<ListBean> list;

    public static class ListBean {
        public double num;
        public int type;
    }
}

package com.norvefen.msjz.DataModel;

import com.google.gson.annotations.SerializedName;
import com.norvefen.msjz.UI.MonthlyStatistics;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A month's bills by day (newest first) with the month's totals.
 */
public class HomePageList {
    public ResBean res;
    public List<ArrBean> arr = new ArrayList<>();
    /** Category sums of the month analysis, filled by the screen. */
    public transient List<MonthlyStatistics.Ar> arList = new ArrayList<>();

    public static class ResBean {
        public double shouru;
        public double zhichu;
        public double jieyu;
    }

    public static class ArrBean {
        public int day;
        public String week;
        public List<ListBean> list = new ArrayList<>();

        /** The day's sum of expenses (code 1) or incomes (code 2). */
        public BigDecimal getZcOrSr(int code) {
            BigDecimal sum = BigDecimal.ZERO;
            for (ListBean bean : list) {
                if (bean.codeX == code) {
                    sum = sum.add(BigDecimal.valueOf(bean.money));
                }
            }
            return sum;
        }

        public static class ListBean implements Serializable {
            public int id;
            @SerializedName("code")
            public int codeX;
            public int type;
            public Double money;
            public String remarks;
            public String timer;
            public String place;
            public String image;
        }
    }

    /** Puts the ad row (id -100) into the first day's list, once. */
    public void refresh() {
        if (arr.isEmpty()) {
            return;
        }
        for (ArrBean day : arr) {
            for (ArrBean.ListBean bean : day.list) {
                if (bean.id == -100) {
                    return;
                }
            }
        }
        ArrBean.ListBean ad = new ArrBean.ListBean();
        ad.id = -100;
        ad.money = 0.0;
        ad.remarks = "";
        arr.get(0).list.add(ad);
    }

    public int howManyTransactions(int code, int type) {
        int count = 0;
        for (ArrBean day : arr) {
            for (ArrBean.ListBean bean : day.list) {
                if (bean.codeX == code && bean.type == type) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The largest single bill of the kind, or null when the month has none. */
    public ArrBean.ListBean maxZcOrSr(int code) {
        ArrBean.ListBean max = null;
        for (ArrBean day : arr) {
            for (ArrBean.ListBean bean : day.list) {
                if (bean.codeX == code && (max == null || bean.money > max.money)) {
                    max = bean;
                }
            }
        }
        return max;
    }

    /** The day of the largest single bill of the kind, 0 when there is none. */
    public int maxZcOrSrDay(int code) {
        ArrBean.ListBean max = maxZcOrSr(code);
        for (ArrBean day : arr) {
            if (day.list.contains(max)) {
                return day.day;
            }
        }
        return 0;
    }

    private BigDecimal[] typeSums(int code) {
        BigDecimal[] sums = new BigDecimal[17];
        for (ArrBean day : arr) {
            for (ArrBean.ListBean bean : day.list) {
                if (bean.codeX == code && bean.type > 0 && bean.type < sums.length) {
                    BigDecimal old = sums[bean.type] == null ? BigDecimal.ZERO : sums[bean.type];
                    sums[bean.type] = old.add(BigDecimal.valueOf(bean.money));
                }
            }
        }
        return sums;
    }

    /** The category with the highest sum of the kind, 0 when there is none. */
    public int maxZcOrSrType(int code) {
        BigDecimal[] sums = typeSums(code);
        int type = 0;
        for (int i = 1; i < sums.length; i++) {
            if (sums[i] != null && (type == 0 || sums[i].compareTo(sums[type]) > 0)) {
                type = i;
            }
        }
        return type;
    }

    /** The sum of the top category, to two decimals. */
    public BigDecimal maxZcOrSrClassify(int code) {
        int type = maxZcOrSrType(code);
        BigDecimal sum = type == 0 ? BigDecimal.ZERO : typeSums(code)[type];
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}

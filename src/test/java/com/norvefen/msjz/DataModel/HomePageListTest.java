/*
 * Plain JUnit checks of HomePageList's aggregates over a two-day month built in code, and of
 * refresh adding the ad row. In this data codeX is the kind passed to each query and type is the
 * category.
 */
package com.norvefen.msjz.DataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.math.BigDecimal;

public class HomePageListTest {
    private static HomePageList.ArrBean.ListBean bill(int code, int type, double money) {
        HomePageList.ArrBean.ListBean bean = new HomePageList.ArrBean.ListBean();
        bean.codeX = code;
        bean.type = type;
        bean.money = money;
        return bean;
    }

    private static HomePageList month() {
        HomePageList list = new HomePageList();
        HomePageList.ArrBean day9 = new HomePageList.ArrBean();
        day9.day = 9;
        day9.list.add(bill(1, 2, 25));
        day9.list.add(bill(2, 1, 900));
        HomePageList.ArrBean day3 = new HomePageList.ArrBean();
        day3.day = 3;
        day3.list.add(bill(1, 1, 20));
        day3.list.add(bill(1, 1, 15.5));
        list.arr.add(day9);
        list.arr.add(day3);
        return list;
    }

    @Test
    public void maximaAndCountsFollowTheKind() {
        HomePageList list = month();
        // The kind 1 bills are 25, 20 and 15.5, so the largest is 25 and its day is 9.
        assertEquals(25.0, list.maxZcOrSr(1).money, 0.001);
        assertEquals(9, list.maxZcOrSrDay(1));
        // Category 1 sums to 35.5, above the single largest bill's category.
        assertEquals(1, list.maxZcOrSrType(1));
        // assertEquals on BigDecimal compares scale too, so this needs 35.50 with two decimals;
        // the later checks use compareTo and accept any scale.
        assertEquals(new BigDecimal("35.50"), list.maxZcOrSrClassify(1));
        // The 20 and 15.5 bills share kind 1 and category 1, while no bill has kind 2 and category
        // 2.
        assertEquals(2, list.howManyTransactions(1, 1));
        assertEquals(0, list.howManyTransactions(2, 2));
        assertEquals(900.0, list.maxZcOrSr(2).money, 0.001);
        assertEquals(0, new BigDecimal("900").compareTo(list.arr.get(0).getZcOrSr(2)));
        assertEquals(0, new BigDecimal("35.5").compareTo(list.arr.get(1).getZcOrSr(1)));
        assertNull(new HomePageList().maxZcOrSr(1));
    }

    @Test
    public void refreshPutsTheAdRowInOnce() {
        HomePageList list = month();
        list.refresh();
        // The second refresh must not add another row; the single ad row lands after day 9's two
        // bills.
        list.refresh();
        int ads = 0;
        for (HomePageList.ArrBean day : list.arr) {
            for (HomePageList.ArrBean.ListBean bean : day.list) if (bean.id == -100) ads++;
        }
        assertEquals(1, ads);
        assertEquals(-100, list.arr.get(0).list.get(2).id);
    }
}

/*
 * Maps between bill categories and what the screens show for them. find chooses the income table
 * when code is 2 and the expense table for any other code, then clamps the type. The getters read
 * the name, drawable or colour from the chosen Category. getTypeInt goes the other way, from a
 * tapped view id to a 1-based type. The month arrays turn a month from 1 to 12 into its pie or
 * button id.
 */
package com.norvefen.msjz.Control;

import com.norvefen.msjz.R;

/**
 * The one table of bill categories: code 1 is expense (types 1 to 16, views add_single_0 to
 * add_single_15), code 2 is income (types 1 to 8, views add_single_sr_0 to add_single_sr_7).
 * A type outside the table reads as the kind's last category, "其他".
 */
public class FindTypeConversion {
    /**
     * An immutable triple: a display name, a drawable resource and an ARGB colour.
     */
    private static class Category {
        final String name;
        final int drawable;
        final int color;

        Category(String name, int drawable, int color) {
            this.name = name;
            this.drawable = drawable;
            this.color = color;
        }
    }

    /**
     * Index i holds type i + 1. The order has to match EXPENSE_VIEWS, otherwise a tapped view
     * would be saved under another category. Every colour has full alpha, 0xFF.
     */
    private static final Category[] EXPENSE = {
            new Category("餐饮买菜", R.drawable.canyinmaicai, 0xFFFF7043),
            new Category("交通出行", R.drawable.jiaotongchuxing, 0xFF42A5F5),
            new Category("购物消费", R.drawable.gouwuxiaofei, 0xFFEC407A),
            new Category("居家生活", R.drawable.jujiashenghuo, 0xFF8D6E63),
            new Category("休闲娱乐", R.drawable.xiuxianyule, 0xFFAB47BC),
            new Category("医疗健康", R.drawable.yiliaojiankang, 0xFFEF5350),
            new Category("教育学习", R.drawable.jiaoyuxuexi, 0xFF5C6BC0),
            new Category("人情往来", R.drawable.renqingwanglai, 0xFFFFA726),
            new Category("通讯话费", R.drawable.tongxunhuafei, 0xFF26C6DA),
            new Category("服饰美容", R.drawable.fushimeirong, 0xFFF06292),
            new Category("住房房租", R.drawable.zhufangfangzu, 0xFF78909C),
            new Category("水电燃气", R.drawable.shuidianranqi, 0xFF29B6F6),
            new Category("运动健身", R.drawable.yundongjianshen, 0xFF66BB6A),
            new Category("旅游度假", R.drawable.lvyoudujia, 0xFF26A69A),
            new Category("宠物", R.drawable.chongwu, 0xFFD4E157),
            new Category("其他支出", R.drawable.qitazhichu, 0xFFBDBDBD)
    };
    /**
     * Index i holds income type i + 1, in the same order as INCOME_VIEWS.
     */
    private static final Category[] INCOME = {
            new Category("工资", R.drawable.gongzi, 0xFF43A047),
            new Category("奖金", R.drawable.jiangjin, 0xFFFDD835),
            new Category("兼职", R.drawable.jianzhi, 0xFF1E88E5),
            new Category("理财收益", R.drawable.licaishouyi, 0xFF8E24AA),
            new Category("红包", R.drawable.hongbao, 0xFFE53935),
            new Category("报销", R.drawable.baoxiao, 0xFF00897B),
            new Category("礼金", R.drawable.lijin, 0xFFFB8C00),
            new Category("其他收入", R.drawable.qitashouru, 0xFF757575)
    };
    /**
     * The view at index i stands for type i + 1 when getTypeInt looks it up.
     */
    private static final int[] EXPENSE_VIEWS = {R.id.add_single_0, R.id.add_single_1, R.id.add_single_2, R.id.add_single_3, R.id.add_single_4, R.id.add_single_5, R.id.add_single_6, R.id.add_single_7, R.id.add_single_8, R.id.add_single_9, R.id.add_single_10, R.id.add_single_11, R.id.add_single_12, R.id.add_single_13, R.id.add_single_14, R.id.add_single_15};
    private static final int[] INCOME_VIEWS = {R.id.add_single_sr_0, R.id.add_single_sr_1, R.id.add_single_sr_2, R.id.add_single_sr_3, R.id.add_single_sr_4, R.id.add_single_sr_5, R.id.add_single_sr_6, R.id.add_single_sr_7};
    /**
     * Month m is stored at index m - 1.
     */
    private static final int[] MONTH_PIES = {R.id.statistics_1_pie, R.id.statistics_2_pie, R.id.statistics_3_pie, R.id.statistics_4_pie, R.id.statistics_5_pie, R.id.statistics_6_pie, R.id.statistics_7_pie, R.id.statistics_8_pie, R.id.statistics_9_pie, R.id.statistics_10_pie, R.id.statistics_11_pie, R.id.statistics_12_pie};
    private static final int[] MONTH_BUTTONS = {R.id.statistics_1_btn, R.id.statistics_2_btn, R.id.statistics_3_btn, R.id.statistics_4_btn, R.id.statistics_5_btn, R.id.statistics_6_btn, R.id.statistics_7_btn, R.id.statistics_8_btn, R.id.statistics_9_btn, R.id.statistics_10_btn, R.id.statistics_11_btn, R.id.statistics_12_btn};

    /**
     * Only code 2 selects income; 0, 1 or any other code reads expense. For example, code 1 with
     * type 3 gives EXPENSE[2], while type 0 or 17 falls to EXPENSE[15].
     */
    private static Category find(int code, int type) {
        Category[] table = code == 2 ? INCOME : EXPENSE;
        return type >= 1 && type <= table.length ? table[type - 1] : table[table.length - 1];
    }

    public static int getDrawableId(int code, int type) {
        return find(code, type).drawable;
    }

    public static String getDrawableStr(int code, int type) {
        return find(code, type).name;
    }

    /** The type of the category view with this id, 1 when the id is none of them. */
    public static int getTypeInt(int code, int viewId) {
        // The search is linear, over 16 views for expense or 8 for income.
        int[] views = code == 2 ? INCOME_VIEWS : EXPENSE_VIEWS;
        for (int i = 0; i < views.length; i++) {
            if (views[i] == viewId) {
                // For example, code 2 with add_single_sr_2 matches at index 2 and returns type 3.
                return i + 1;
            }
        }
        // An id not in the chosen kind's list reads as type 1. This includes an income view id
        // passed with code 1.
        return 1;
    }

    public static String getTypeString(int code, int viewId) {
        // The view id becomes a type, and the type becomes a name. Because both steps use the same
        // code, they agree on the table.
        return getDrawableStr(code, getTypeInt(code, viewId));
    }

    /**
     * This always reads the expense table, whatever the caller's own code is.
     */
    public static int expTypeToColor(int type) {
        return find(1, type).color;
    }

    public static int incTypeToColor(int type) {
        return find(2, type).color;
    }

    /** The pie of month m (1 to 12) on the year statistics. */
    public static int statisticsMonth(int m) {
        // m must be between 1 and 12. Any other value throws ArrayIndexOutOfBoundsException.
        return MONTH_PIES[m - 1];
    }

    /**
     * Same rule as statisticsMonth: a month from 1 to 12, stored at index m - 1.
     */
    public static int statisticsPieBtn(int m) {
        return MONTH_BUTTONS[m - 1];
    }
}

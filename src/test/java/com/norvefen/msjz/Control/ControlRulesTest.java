/*
 * Robolectric checks of three control-layer rules: DataInteraction's stale-list bookkeeping
 * against a count of bill changes, RangeTimePickerDialog holding a picked time to its maximum, and
 * FindTypeConversion's lookups from kind and view to category numbers, names, drawables and
 * statistics views.
 */
package com.norvefen.msjz.Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.widget.TimePicker;

import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {
    @Test
    public void aListAskedForBeforeABillIsSavedStaysStaleAndReplacesNoNewerOne() {
        DataInteraction cache = DataInteraction.getInstance();
        long before = cache.getBillChanges();
        DataBase_M late = new DataBase_M();
        DataBase_M fresh = new DataBase_M();
        // The test relies on storing an AddOrSetSingle result to advance getBillChanges, so a list
        // stamped with before is already behind and marks the home list for refresh.
        cache.putDataModel(HttpType.AddOrSetSingle, new DataBase_M(), before);
        cache.putDataModel(HttpType.HomePageList, late, before);
        assertTrue(cache.isHomePageListRefresh());
        // Stamped with the current count, the new list clears the flag.
        cache.putDataModel(HttpType.HomePageList, fresh, cache.getBillChanges());
        // A put stamped older than the stored one is dropped: the flag stays clear and fresh is
        // kept.
        cache.putDataModel(HttpType.HomePageList, late, before);
        assertFalse(cache.isHomePageListRefresh());
        assertSame(fresh, cache.getDataModel(HttpType.HomePageList));
    }

    @Test
    public void timePickerStopsAtItsMaximum() {
        int[] picked = new int[2];
        RangeTimePickerDialog dialog = new RangeTimePickerDialog(RuntimeEnvironment.getApplication(),
                (view, hour, minute) -> { picked[0] = hour; picked[1] = minute; }, 9, 0, true);
        // The time starts at 9:00 with a maximum of 10:30. Hour 11 is past that maximum, so the
        // callback gets 10:30 itself, minute included, even though the wheel's minute is 0.
        dialog.setMax(10, 30);
        dialog.show();
        // The user turns the hour wheel past the limit.
        TimePicker picker = dialog.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
        picker.setHour(11);
        dialog.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, picked[0]);
        assertEquals(30, picked[1]);

        // 24:60 lies beyond every time the picker can show, so 23 goes through unchanged.
        dialog.setMax(24, 60);
        picker.setHour(23);
        dialog.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(23, picked[0]);
    }

    @Test
    public void categoriesAreLookedUpByKindTypeAndView() {
        // View add_single_n maps to n + 1, so 0 gives 1 and 15 gives 16; add_single_sr_7 under
        // kind 2 gives 8.
        assertEquals(1, FindTypeConversion.getTypeInt(1, R.id.add_single_0));
        assertEquals(16, FindTypeConversion.getTypeInt(1, R.id.add_single_15));
        assertEquals(8, FindTypeConversion.getTypeInt(2, R.id.add_single_sr_7));
        assertEquals("餐饮买菜", FindTypeConversion.getDrawableStr(1, 1));
        assertEquals("工资", FindTypeConversion.getDrawableStr(2, 1));
        assertEquals(R.drawable.canyinmaicai, FindTypeConversion.getDrawableId(1, 1));
        assertEquals(R.drawable.gongzi, FindTypeConversion.getDrawableId(2, 1));
        assertEquals("其他收入", FindTypeConversion.getTypeString(2, R.id.add_single_sr_7));
        assertEquals(R.id.statistics_12_pie, FindTypeConversion.statisticsMonth(12));
        assertEquals(R.id.statistics_1_btn, FindTypeConversion.statisticsPieBtn(1));
    }
}

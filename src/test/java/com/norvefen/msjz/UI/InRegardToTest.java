/*
 * Checks that the about screen shows its text resource and that its return button finishes it.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norvefen.msjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InRegardToTest {
    @Test
    public void opensWithItsLayoutAndReturnFinishes() {
        ActivityController<InRegardTo> controller = Robolectric.buildActivity(InRegardTo.class).setup();
        InRegardTo activity = controller.get();
        TextView detail = activity.findViewById(R.id.in_regard_to_detail);
        assertEquals(activity.getString(R.string.in_regard_to), detail.getText().toString());
        assertFalse(activity.isFinishing());
        // The screen is open before the tap and finishing after, so the return button calls finish
        // itself.
        activity.findViewById(R.id.in_regard_to_return).performClick();
        assertTrue(activity.isFinishing());
    }
}

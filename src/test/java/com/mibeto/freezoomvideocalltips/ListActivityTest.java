/*
 * Checks that ListActivity's grid button starts GridActivity, and that its tips button starts
 * WebView2Activity with the url string under "newurl".
 */
package com.mibeto.freezoomvideocalltips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Test
    public void buttonsOpenGridAndUrlPage() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        activity.findViewById(R.id.btn_grid).performClick();
        assertEquals(GridActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The grid intent was already taken off the queue above, so this read sees only the start
        // made by the tips tap.
        activity.findViewById(R.id.btn_tips).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.url), next.getStringExtra("newurl"));
    }
}

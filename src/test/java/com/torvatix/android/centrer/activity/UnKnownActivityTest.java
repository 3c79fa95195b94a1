/*
 * Builds UnKnownActivity with an intent extra, reads the text shown in its view, and checks the
 * activity Robolectric records as started after the back click.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The placeholder screen says what is to come by its "unknow" type; its back button goes Home. */
@RunWith(RobolectricTestRunner.class)
public class UnKnownActivityTest {
    @Test
    public void showsTheComingSoonTextAndGoesHome() {
        // The expected text below is tied to this extra's value "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnKnownActivity.class).putExtra("unknow", "2");
        UnKnownActivity activity = Robolectric.buildActivity(UnKnownActivity.class, intent).setup().get();
        assertEquals("精彩游戏,稍后奉上...", ((TextView) activity.findViewById(R.id.tv_unknow)).getText().toString());
        activity.findViewById(R.id.back_btn).performClick();
        // getNextStartedActivity returns the intent the back button fired, without actually
        // launching Home.
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks the launch order on first run. The launcher OUR starts Whatsnew, and pressing enter in
 * Whatsnew starts Welcome. A second launch of OUR then goes straight to Welcome, because the first
 * pass stored that the first run is over.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.torvatix.android.centrer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OURTest {
    /**
     * Returns the class name of the activity the given one last started; if nothing was started
     * the intent is null and this throws.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsWhatsNewThenWelcome() {
        assertEquals(Whatsnew.class.getName(), next(Robolectric.buildActivity(OUR.class).setup().get()));

        Whatsnew whatsnew = Robolectric.buildActivity(Whatsnew.class).setup().get();
        ((ViewPager) whatsnew.findViewById(R.id.pager_whatsnew)).setCurrentItem(4, false);
        // The pager is set to item 4 without animation first, so the enter click happens on that
        // page.
        whatsnew.findViewById(R.id.buttonEnter).performClick();
        assertEquals(Welcome.class.getName(), next(whatsnew));

        // isFristLogin11 now says "not first": the launcher goes straight to Welcome.
        assertEquals(Welcome.class.getName(), next(Robolectric.buildActivity(OUR.class).setup().get()));
    }
}

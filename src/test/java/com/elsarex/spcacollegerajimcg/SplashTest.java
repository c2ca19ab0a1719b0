/*
 * Checks that the splash screen shows one content view and starts MainActivity only once 3000 ms
 * have passed, then finishes itself. The captured intent then opens MainActivity, which loads the
 * portal.
 */
package com.elsarex.spcacollegerajimcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashOpensMainActivityAfterThreeSeconds() {
        Splace_Screen_Activity splash = Robolectric.setupActivity(Splace_Screen_Activity.class);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

        // At 2900 ms the delay has not yet elapsed. The next 100 ms reach exactly 3000 and run the
        // delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds MainActivity from the captured intent, so the check covers the activity as the
        // splash screen launches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainActivityTest.PORTAL, shadowOf(main.webView).getLastLoadedUrl());
    }
}

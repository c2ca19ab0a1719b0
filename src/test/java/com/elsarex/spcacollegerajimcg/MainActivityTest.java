/*
 * Robolectric tests that drive MainActivity through its WebView, connectivity checks, buttons,
 * back key and WebViewClient callbacks. The shadow WebView records the last loaded URL, so each
 * test can tell whether a load happened. goOffline changes the shared application's connectivity
 * state, so it must run before setupActivity when startup behaviour is under test. Tests that call
 * it later check what the activity does when the network drops after it has started.
 */
package com.elsarex.spcacollegerajimcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The start page, loaded at launch and on refresh. SplashTest reuses it.
     */
    static final String PORTAL = "http://college.example/mobile/student/";
    static final String NOTIFICATIONS = "http://college.example/mobile/student/admin/notification.php";

    /**
     * With a null active network, the activity's connectivity checks report no connection.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static ShadowWebView web(MainActivity activity) {
        return shadowOf(activity.webView);
    }

    /**
     * Sends a full down and up pair, the way a real key press arrives.
     */
    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void onlineLoadsPortalWithJavaScript() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(PORTAL, web(activity).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, activity.llout_nointernet.getVisibility());
    }

    @Test
    public void offlineShowsPanelAndSnackbarAtStartRefreshAndNotifications() {
        goOffline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs queued main-thread work so the snackbar is attached before its text view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.llout_nointernet.getVisibility());
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please Connect Network ?", snackbar.getText().toString());

        // Each button is clicked with the panel hidden first, so the assertion proves that this
        // click showed it again.
        for (View button : new View[] {activity.ibtn_refresh, activity.btn_noti}) {
            activity.llout_nointernet.setVisibility(View.GONE);
            button.performClick();
            assertEquals(View.VISIBLE, activity.llout_nointernet.getVisibility());
        }
        // A null last URL shows that no page load was started at any point while offline.
        assertNull(web(activity).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsPortalAndNotificationsLoadsItsPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.btn_noti.performClick();
        assertEquals(NOTIFICATIONS, web(activity).getLastLoadedUrl());
        activity.ibtn_refresh.performClick();
        assertEquals(PORTAL, web(activity).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryElseNeedsTwoPressesWithinTwoSeconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Two history entries let the first back press go back to the portal inside the WebView
        // instead of reaching the exit handling.
        web(activity).pushEntryToHistory(PORTAL);
        web(activity).pushEntryToHistory(NOTIFICATIONS);
        pressBack(activity);
        assertEquals(PORTAL, activity.webView.getUrl());
        assertFalse(activity.isFinishing());

        // History is now at its first entry, so this press shows the toast and starts the
        // two-second window. Idling 2000 ms closes that window, so the third press starts a new
        // one and only the fourth press, inside it, finishes the activity.
        pressBack(activity);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        pressBack(activity);
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogFollowsPageEventsAndOfflineLinksAreRefused() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebViewClient client = web(activity).getWebViewClient();
        client.onPageStarted(activity.webView, PORTAL, null);
        assertTrue(activity.progressDialog.isShowing());
        client.onPageFinished(activity.webView, PORTAL);
        assertFalse(activity.progressDialog.isShowing());
        // Returning false lets the WebView load the link itself, and the dialog is shown again for
        // that load.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, NOTIFICATIONS));
        assertTrue(activity.progressDialog.isShowing());

        // Going offline after startup: the finished page hides the dialog, then the next link is
        // refused with true and the no-internet panel appears.
        goOffline();
        client.onPageFinished(activity.webView, PORTAL);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, NOTIFICATIONS));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.llout_nointernet.getVisibility());
    }
}

/*
 * Checks that starting a dashboard page sends a GET to register.php with the user type, id and
 * stored token, and that the outcome is logged under a fixed tag. Before each test, a
 * MockWebServer starts and the JVM HTTP proxy properties point at it, so requests for
 * college.example reach it. The token "tok-1" is also stored through the messaging service.
 * openDashboard joins the proxied request line and the single log message into one string that
 * each test inspects.
 */
package com.elsarex.spcacollegerajimcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The college server is a MockWebServer on this machine, reached through the JVM's standard proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * The trailing "?" lets a query such as "stud_id=7" be appended directly.
     */
    static final String DASHBOARD = "http://college.example/mobile/student/admin/dashboard.php?";
    /**
     * Proxied requests carry the full absolute URL in the request line, so the expected prefix
     * includes the method and host.
     */
    static final String REGISTER = "GET http://college.example/mobile/student/admin/register.php?";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Runs the real onNewToken so the token is already in shared preferences when the activity
        // reads it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-1");
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the proxy keeps later tests from sending requests to a server that has shut
        // down.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private String openDashboard(String query) throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, DASHBOARD + query, null);
        // Waits up to 10 s. If no request arrives, takeRequest returns null and the test fails
        // here.
        String requestLine = server.takeRequest(10, TimeUnit.SECONDS).getRequestLine();
        // Polls at most 500 times 10 ms, about 5 s, idling the main looper each round so a
        // response callback posted to the main thread can run and log.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("aaaaaaaaaaaaaaaaa").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("aaaaaaaaaaaaaaaaa");
        assertEquals(1, logs.size());
        return requestLine + "\n" + logs.get(0).msg;
    }

    @Test
    public void storedTokenIsRegisteredForStudentDashboard() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Login\":[{}]}"));
        String seen = openDashboard("stud_id=7");
        // The space after the token ends the URL in "GET url HTTP/1.1", which proves no further
        // parameters follow it.
        assertTrue(seen, seen.startsWith(REGISTER + "type=student&id=7&firebase=tok-1 "));
        assertTrue(seen, seen.contains("\ngetBook") && seen.contains("\"Login\":[{}]"));
    }

    @Test
    public void teacherDashboardRegistersAsTeacher() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Login\":[]}"));
        String seen = openDashboard("teacher_id=9");
        assertTrue(seen, seen.startsWith(REGISTER + "type=teacher&id=9&firebase=tok-1 "));
        assertTrue(seen, seen.contains("\ngetBook"));
    }

    @Test
    public void failedCallIsLoggedAsError() throws Exception {
        // A body that is not JSON makes the call end in the error branch of the logging.
        server.enqueue(new MockResponse().setBody("not json"));
        String seen = openDashboard("stud_id=7");
        assertTrue(seen, seen.contains("\nError "));
    }
}

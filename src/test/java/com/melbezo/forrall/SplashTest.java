/*
 * Drives Splash_Activity under Robolectric and checks which screen it opens next and what it
 * writes back. savedUser sets the ADMIN preference and puts a pending history entry h1 under key
 * in store 3. Each test then puts its own values in store 2 or 4 before building the splash. The
 * tests check the TASK and NEW preferences, the h1 status, the next started intent and a toast.
 * The update and click values put in store 2 are cleared in a finally block so they cannot leak
 * into later tests.
 */
package com.melbezo.forrall;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    /**
     * Strings here are single-quoted, and the assertions below compare read-back values with those
     * quotes kept, as in 'Approved'.
     */
    static final String PENDING = "{'h1':{'number':'9876543210','amount':'8.0','status':'Still pending','date':'01/12/2026'}}";

    void savedUser() throws Exception {
        Pref.setString("ADMIN", key, app);
        put(3, key, PENDING);
    }

    @Test
    public void savedUserGetsTaskAndApprovedHistoryThenDashboard() throws Exception {
        savedUser();
        put(2, "task/" + key, "6");
        Robolectric.buildActivity(Splash_Activity.class).setup();
        opened(Activity_Dashboard.class);
        // With 6 put under task/key, the splash is expected to copy it into TASK and set NEW to
        // 10. The update test, with click set, expects NEW to be 5 instead.
        assertEquals(6, Pref.getInt("TASK", app));
        assertEquals(10, Pref.getInt("NEW", app));
        // The status change is awaited rather than read once because it may land after the
        // dashboard has opened.
        waitForValue(3, key + "/h1/status", "'Approved'");
        assertEquals("'9876543210'", get(3, key + "/h1/number"));
    }

    @Test
    public void pendingHistoryStaysWhileRedeemRecordExists() throws Exception {
        savedUser();
        put(4, "redeem/" + key, "{'date':'01/12/2026'}");
        Robolectric.buildActivity(Splash_Activity.class).setup();
        opened(Activity_Dashboard.class);
        assertEquals(0, Pref.getInt("TASK", app));
        // There is no change to wait for here, so the test lets 1.5 s pass. The status must then
        // still be pending, since a redeem record exists.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("'Still pending'", get(3, key + "/h1/status"));
    }

    @Test
    public void newUserGoesToLoginAndNoNetworkIsReported() throws Exception {
        Robolectric.buildActivity(Splash_Activity.class).setup();
        opened(Login_Activity.class);
        // The second run has no active network, so the same splash is expected to show the
        // connectivity toast instead of moving on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Splash_Activity.class).setup();
        waitForToast("Please chack your internet connection");
    }

    @Test
    public void updateSendsUserToStoreAndClickSetsNew() throws Exception {
        savedUser();
        put(2, "update", "1");
        put(2, "click", "1");
        try {
            Robolectric.buildActivity(Splash_Activity.class).setup();
            Intent[] started = new Intent[1];
            // The store intent may start later, so the test polls the shadow app until one
            // appears. It keeps the intent in a one-element array, which the lambda is allowed to
            // assign.
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, started[0].getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.melbezo.forrall", started[0].getDataString());
            assertEquals(5, Pref.getInt("NEW", app));
        } finally {
            put(2, "update", null);
            put(2, "click", null);
        }
    }
}

/*
 * Exercises the redeem screen. Each test seeds the signed-in user's balances and a YouTube link,
 * opens the redeem tab, and checks either a payout moving earning into paytm with records in
 * databases 4 and 3, or the snackbar that refuses it.
 */
package com.melbezo.forrall;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedeemTest extends AppTest {

    Activity_Dashboard dashboard;

    /**
     * Earning is stored as text in hundredths of a rupee, so 1000 means Rs 10; TASK is set only in
     * preferences.
     */
    void openRedeem(int task, String earning) throws Exception {
        Pref.setString("ADMIN", key, app);
        Pref.setInt("TASK", task, app);
        put(1, "users/" + key, "{'earning':'" + earning + "','Rearning':'0','paytm':'0'}");
        put(2, "YT", "'https://www.youtube.com/'");
        dashboard = dashboard();
        dashboard.findViewById(R.id.tabRedeem).performClick();
        // The fragment swap is asynchronous, so the transfer button exists only after the looper
        // has run.
        waitFor(() -> dashboard.findViewById(R.id.btnTransfer) != null);
    }

    void transfer(String mobile, String amount) {
        ((TextView) dashboard.findViewById(R.id.edMobile)).setText(mobile);
        ((TextView) dashboard.findViewById(R.id.edAmount)).setText(amount);
        dashboard.findViewById(R.id.btnTransfer).performClick();
    }

    static void waitForSubscribeDialog() throws InterruptedException {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.subscribe) != null;
        });
    }

    @Test
    public void payoutIsRecordedMovedAndLogged() throws Exception {
        openRedeem(10, "1000");
        transfer("9876543210", "8");
        // Rs 8 is 800 units, so earning drops from 1000 to 200 and paytm goes from 0 to 800.
        waitForValue(1, "users/" + key + "/earning", "'200'");
        assertEquals("800", get(1, "users/" + key + "/paytm"));
        String redeem = get(4, "redeem/" + key);
        assertTrue(redeem, redeem.startsWith("{'amount':'800','date':'") && redeem.endsWith("','mobile':'9876543210'}"));
        waitForSubscribeDialog();
        String history = get(3, key);
        // History keeps the amount in rupees (8.0) with a pending status.
        assertTrue(history, history.contains("{'amount':'8.0','date':'") && history.contains("','number':'9876543210','status':'Still pending'}"));

        ShadowDialog.getLatestDialog().findViewById(R.id.subscribe).performClick();
        Intent watch = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/", watch.getDataString());
    }

    @Test
    public void largerAndRepeatedPayoutsAreEachLogged() throws Exception {
        openRedeem(10, "1800");
        // Rs 10 takes 1000 of the 1800 units and Rs 8 then takes the remaining 800, so paytm
        // totals 1800.
        transfer("9876543210", "10");
        waitForValue(1, "users/" + key + "/earning", "'800'");
        waitForSubscribeDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.subscribe).performClick();
        transfer("9876543210", "8");
        waitForValue(1, "users/" + key + "/earning", "'0'");
        assertEquals("1800", get(1, "users/" + key + "/paytm"));
        String history = get(3, key);
        assertTrue(history, history.contains("{'amount':'10.0',") && history.contains("{'amount':'8.0',"));
    }

    @Test
    public void refusesWrongAmountLowEarningAndUnfinishedTasks() throws Exception {
        // TASK 9 is below the 10 used by the tests whose payouts go through.
        openRedeem(9, "700");
        transfer("9876543210", "5");
        // 5 is under the Rs 8 minimum.
        waitForSnackbar(dashboard, "Min. transfer is rs.8.0/-");
        transfer("9876543210", "8");
        // 8 is allowed, but 700 units are short of the 800 it needs.
        waitForSnackbar(dashboard, "cant redeem before Rs.8.0/-");
        put(1, "users/" + key + "/earning", "'900'");
        transfer("9876543210", "8");
        // With 900 units the balance suffices, leaving only the unfinished task to refuse it.
        waitForSnackbar(dashboard, "First complete your today task");
        // Reading an absent path returns the text null, so no payout was recorded.
        assertEquals("null", get(4, "redeem/" + key));
    }

    @Test
    public void refusesABadNumber() throws Exception {
        openRedeem(10, "900");
        transfer("12345", "8");
        waitForSnackbar(dashboard, "Invalid paytm number");
        assertEquals("null", get(4, "redeem/" + key));
    }
}

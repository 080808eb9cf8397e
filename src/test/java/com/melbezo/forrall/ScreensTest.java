/*
 * Checks the dashboard's other screens against one seeded user: each tab's fragment and banner,
 * wallet amounts converted from stored units to rupees, history and notice lists read from
 * database 3, the history tabs' restyling, and the share screen's referral code in a share intent,
 * the clipboard and a toast.
 */
package com.melbezo.forrall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    Activity_Dashboard dashboard;

    @Before
    public void signedInUser() throws Exception {
        Pref.setString("ADMIN", key, app);
        // Here paytm is seeded as a number, not text like the other two balances.
        put(1, "users/" + key, "{'earning':'1250','Rearning':'200','paytm':800}");
        put(2, "YT", "'https://www.youtube.com/'");
        dashboard = dashboard();
    }

    Fragment tab(int id) throws InterruptedException {
        dashboard.findViewById(id).performClick();
        // A condition that holds at once still idles the looper for 100 ms, which lets the pending
        // fragment commit run.
        waitFor(() -> true);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /** Waits until the recycler view shows the given number of rows, and returns the last. */
    View rows(int id, int count) throws InterruptedException {
        RecyclerView list = dashboard.findViewById(id);
        waitFor(() -> list.getChildCount() == count);
        // The exact count is awaited, so the returned row is the final one once all rows have
        // bound.
        return list.getChildAt(count - 1);
    }

    @Test
    public void dashboardReachesEachScreenWithItsBanner() throws Exception {
        int[] tabs = {R.id.tabTask, R.id.tabWallet, R.id.tabRedeem, R.id.tabShare, R.id.tabHistory, R.id.tabNotice};
        Class<?>[] screens = {Task_Fragment.class, WalletFragment.class, RequestFragment.class, ShareFragment.class,
                HistoryFragment.class, NotificationFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Fragment shown = tab(tabs[i]);
            assertEquals(screens[i], shown.getClass());
            // The history screen keeps its banner under a different id from the other five
            // screens.
            View banner = shown.getView().findViewById(tabs[i] == R.id.tabHistory ? R.id.linear_banner : R.id.llBanner);
            // The banner layout's first child is expected to be an AdView reading Ad.
            assertEquals("Ad", ((AdView) ((ViewGroup) banner).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void walletShowsRupees() throws Exception {
        tab(R.id.tabWallet);
        // Stored values are divided by 100: 1250 shows 12.5, 200 shows 2.0 and 800 shows 8.0.
        waitFor(() -> text(R.id.tvBalance).equals("12.5"));
        assertEquals("2.0", text(R.id.tvEarning));
        assertEquals("8.0", text(R.id.tvRedeem));
        // The loading dialog must be dismissed once the values have arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyListsEntriesAndTabsRestyle() throws Exception {
        put(3, key, "{'a':{'number':'9876543210','amount':'8.0','status':'Approved','date':'01/12/2026'},"
                + "'b':{'number':'9876543211','amount':'8.0','status':'Still pending','date':'02/12/2026'}}");
        tab(R.id.tabHistory);
        // Rows follow key order, so entry b, the pending one, is last.
        View row = rows(R.id.Recycle_view, 2);
        assertEquals("9876543211", ((TextView) row.findViewById(R.id.tvMobile)).getText().toString());
        assertEquals("Still pending", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());

        int main = app.getResources().getColor(R.color.maincolor);
        int white = app.getResources().getColor(R.color.whitecolor);
        // The selected tab takes maincolor and the other takes whitecolor, checked in both
        // directions.
        dashboard.findViewById(R.id.tabPending).performClick();
        assertEquals(main, ((TextView) dashboard.findViewById(R.id.tabPending)).getCurrentTextColor());
        assertEquals(white, ((TextView) dashboard.findViewById(R.id.tabAll)).getCurrentTextColor());
        dashboard.findViewById(R.id.tabAll).performClick();
        assertEquals(main, ((TextView) dashboard.findViewById(R.id.tabAll)).getCurrentTextColor());
        assertEquals(white, ((TextView) dashboard.findViewById(R.id.tabPending)).getCurrentTextColor());
    }

    @Test
    public void scrolledHistoryRowsShowTheirOwnStatusIcon() throws Exception {
        // This seeds thirty entries, k10 to k39. Two-digit keys make text order match numeric
        // order, so k10 to k24 (Approved) come first and k25 to k39 (Still pending) come last.
        StringBuilder entries = new StringBuilder("{'k10':{'status':'Approved'}");
        for (int i = 11; i < 40; i++) {
            entries.append(",'k").append(i).append("':{'status':'").append(i < 25 ? "Approved" : "Still pending").append("'}");
        }
        put(3, key, entries + "}");
        tab(R.id.tabHistory);
        RecyclerView list = dashboard.findViewById(R.id.Recycle_view);
        waitFor(() -> list.getChildCount() > 0);
        // Scrolling far past the end leaves only pending rows on screen, and these may be drawn in
        // reused row views, so each must show the click icon for its own status rather than one
        // left from an earlier row.
        list.scrollBy(0, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals("Still pending", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
            assertEquals(R.mipmap.click, shadowOf(((ImageView) row.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void noticesAreListed() throws Exception {
        // Only the hadding and message keys are seeded, and they fill the title and message views.
        put(3, "Notification", "{'n1':{'hadding':'Payout day','message':'Payouts go out today'}}");
        tab(R.id.tabNotice);
        View row = rows(R.id.Recycle_vieww, 1);
        assertEquals("Payout day", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Payouts go out today", ((TextView) row.findViewById(R.id.txtMsg)).getText().toString());
    }

    @Test
    public void shareSendsAndCopiesTheCode() throws Exception {
        tab(R.id.tabShare);
        // The referral code shown is the user key itself.
        assertEquals(key, text(R.id.tvReferal));
        dashboard.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share button starts a chooser that wraps the send intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referrral Code : " + key));
        dashboard.findViewById(R.id.rlCopy).performClick();
        assertEquals(key, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        waitForToast("Referal Code Copied");
    }
}

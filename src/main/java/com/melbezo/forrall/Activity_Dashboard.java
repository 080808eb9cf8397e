/*
 * Builds the home screen's tab bar and swaps one fragment at a time into the container: every tab
 * click creates a fresh fragment and replaces whatever the container holds, so no fragment state
 * survives a switch between tabs.
 */
package com.melbezo.forrall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: a row of six tabs, each of which puts its fragment into the container.
 */
public class Activity_Dashboard extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // All six tab views must exist in activity_dashboard, or findViewById returns null and
        // setting the listener throws.
        int[] tabs = {R.id.tabTask, R.id.tabWallet, R.id.tabRedeem, R.id.tabShare, R.id.tabHistory, R.id.tabNotice};
        for (int id : tabs) {
            findViewById(id).setOnClickListener(this);
        }
        // Only on a first start, because after recreation the fragment manager restores the
        // fragment that was showing and a new task screen here would replace it.
        if (savedInstanceState == null) {
            show(new Task_Fragment());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabTask:
                show(new Task_Fragment());
                break;
            case R.id.tabWallet:
                show(new WalletFragment());
                break;
            case R.id.tabRedeem:
                show(new RequestFragment());
                break;
            case R.id.tabShare:
                show(new ShareFragment());
                break;
            case R.id.tabHistory:
                show(new HistoryFragment());
                break;
            case R.id.tabNotice:
                show(new NotificationFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        // commit() is asynchronous, so the swap happens on a later pass of the main looper, not
        // before show returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

/*
 * Runs one task step. An interstitial ad is loaded and shown as soon as it arrives, and its opens
 * and clicks are counted in preferences. The step completes either when the ad closes or, for
 * install tasks, when the screen resumes after the static isInstalling flag was raised. Completing
 * advances TASK locally and in the database and closes the screen, and InstallService runs from
 * onCreate to onDestroy.
 */
package com.melbezo.forrall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The task's full-screen step. A view task is done when its ad closes; an install task (TASK 6 or
 * more, unless NEW is 5) is done when this screen is back in front after InstallReceiver saw an
 * install.
 */
public class Activity_Full_Screen extends AppCompatActivity {

    /**
     * Only cleared in this class, and onResume clears it before completing so that one raise
     * completes at most one step.
     */
    public static boolean isInstalling;
    InterstitialAd mInterstitialAd;
    TextView Info;
    int myTask;
    boolean installTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        Info = findViewById(R.id.tvInfo);
        Info.setTypeface(ArryList.CustomBoltTypeface(this));
        myTask = Pref.getInt("TASK", this);
        // For example, TASK 6 with NEW 0 is an install task, while TASK 6 with NEW 5, or TASK 5,
        // is a view task.
        installTask = myTask >= 6 && Pref.getInt("NEW", this) != 5;
        startService(new Intent(this, InstallService.class));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ArryList.Interstitial_Ad);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdOpened() {
                Pref.setInt("IMPRESSION", Pref.getInt("IMPRESSION", Activity_Full_Screen.this) + 1, Activity_Full_Screen.this);
            }

            @Override
            public void onAdLeftApplication() {
                Pref.setInt("CLICK", Pref.getInt("CLICK", Activity_Full_Screen.this) + 1, Activity_Full_Screen.this);
            }

            @Override
            public void onAdClosed() {
                if (installTask) {
                    Info.setText("Install the advertised app, then come back here");
                } else {
                    taskDone();
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (installTask && isInstalling) {
            isInstalling = false;
            taskDone();
        }
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, InstallService.class));
        super.onDestroy();
    }

    private void taskDone() {
        // Any step below 4 jumps to 4 and later ones advance by 2: 0 or 3 give 4, 4 gives 6, and 6
        // gives 8.
        int next = myTask < 4 ? 4 : myTask + 2;
        Pref.setInt("TASK", next, this);
        // The Firebase client needs its Android context before the reference below is built.
        Firebase.setAndroidContext(getApplicationContext());
        new Firebase(ArryList.first2).child("task").child(Pref.getString("ADMIN", this)).setValue(next);
        finish();
    }
}

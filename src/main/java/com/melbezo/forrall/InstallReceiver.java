package com.melbezo.forrall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any added package sets the shared static flag; which package it was is not checked.
        if (intent.getDataString().startsWith("package:")){
            // Activity_Full_Screen.onResume reads this flag and clears it.
            Activity_Full_Screen.isInstalling = true;
        }
    }
}

package com.melbezo.forrall;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Keeps an InstallReceiver registered for package-added broadcasts for as long as this service is
 * alive.
 */
public class InstallService extends IntentService {

    public static final String UCID = "ucid";
    InstallReceiver br;

    public InstallService() {
        // This name labels the worker thread that runs onHandleIntent.
        super("InstallService");
    }

    @Override
    public void onCreate() {
        // Created before any onStartCommand, so registration always has an instance.
        br = new InstallReceiver();
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        regisiterReceiver();
        // The service is not restarted if the process is killed. Activity_Full_Screen starts it
        // again in its next onCreate.
        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getIntExtra(UCID, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the receiver instance made in onCreate and registered in onStartCommand.
        unregisterReceiver(br);
    }

    private void regisiterReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: data URI. Without this scheme the filter would
        // not match them.
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");

        registerReceiver(br,intentFilter);
    }
}

// Stand-in for Account Kit's controller: only the application context that the screens ask for,
// taken from the running application.
package com.facebook.accountkit.internal;

import android.app.ActivityThread;
import android.content.Context;

public class AccountKitController {

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}

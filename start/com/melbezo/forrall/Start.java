/*
 * Runs the app on local databases and prints the screen the splash leads to. useLocalDatabases
 * probes port 5001 and, if nothing answers, starts the node server with the optional seed file and
 * waits for its first output line. It then points ArryList.first1 to first4 and the
 * firebase.database.url property at ports 5001 to 5004. start fixes the device id, builds the
 * splash, and polls the main looper for the intent it starts. It then builds that activity and
 * prints its shown text views depth-first.
 */
package com.melbezo.forrall;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Robolectric is the Android host here: this starts the database stand-in with its seed
 * data, creates the real Splash_Activity, runs it until it opens its next screen, and prints which
 * screen that is and what it shows. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the four local databases, unless they already run, and points the app at them. */
    public static void useLocalDatabases(String seed) throws Exception {
        // A successful connect means a server already listens, so nothing is started; the empty
        // body only opens and closes the socket.
        try (Socket socket = new Socket("127.0.0.1", 5001)) {
        } catch (Exception notRunning) {
            // Any connect failure leads here, not only a refused connection. A non-null seed path
            // is added as the script's one extra argument.
            ProcessBuilder builder = new ProcessBuilder("node", "stubs/firebase-server/server.js");
            if (seed != null) {
                builder.command().add(seed);
            }
            final Process server = builder.redirectErrorStream(true).start();
            // The hook stops the server when the JVM exits and waits for it to end; an interrupt
            // during that wait is ignored.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                server.destroy();
                try {
                    server.waitFor();
                } catch (InterruptedException interrupted) {
                }
            }));
            // With stderr merged in, this blocks until the server prints its first line, which
            // serves as the readiness signal. If the process ends silently, readLine returns null
            // and the method carries on.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        }
        ArryList.first1 = "http://127.0.0.1:5001";
        ArryList.first2 = "http://127.0.0.1:5002";
        ArryList.first3 = "http://127.0.0.1:5003";
        ArryList.first4 = "http://127.0.0.1:5004";
        // FirebaseDatabase.getInstance reads this property, so the newer database API uses the
        // server on port 5003.
        System.setProperty("firebase.database.url", ArryList.first3);
    }

    @Test
    public void start() throws Exception {
        useLocalDatabases("stubs/firebase-server/seed.json");
        // A fixed ANDROID_ID gives the app the same device id on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = null;
        // Each pass advances the looper 100 ms and checks for a started intent, for at most 200
        // passes, which is 20 s of looper time. If none appears, next stays null and the class
        // lookup below fails with a NullPointerException.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Robolectric records the started intent but does not launch it, so the named class is
        // built here with that same intent.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons and EditTexts are TextViews too, so they print when shown. Empty text prints the
        // hint in brackets, for example [Phone number].
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

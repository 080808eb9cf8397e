/*
 * Drives the log-in screen against seeded records: a user in database 1 and its device mapping in
 * database 4. It checks the form's own field errors, the refusals reported in snackbars, and a
 * successful log-in that stores the user key and task and opens the dashboard.
 */
package com.melbezo.forrall;

import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    Login_Activity login;

    /**
     * Each call builds a new activity, so every attempt starts from a fresh form.
     */
    void logIn(String number, String password) {
        login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((TextView) login.findViewById(R.id.number)).setText(number);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    void seedUser() throws Exception {
        put(1, "users/" + key, "{'name':'Asha','number':'+919876543210','password':'pass1'}");
        // Maps this test's device id, set in AppTest as device plus the key, to the user key.
        put(4, "deviceId/device" + key, "'" + key + "'");
    }

    @Test
    public void logInSavesUserAndTaskAndOpensDashboardOnce() throws Exception {
        seedUser();
        put(2, "task/" + key, "6");
        // The number is typed without the +91 prefix that the stored record carries.
        logIn("9876543210", "pass2");
        waitForSnackbar(login, "please enter valid password");
        logIn("9876543210", "pass1");
        opened(Activity_Dashboard.class);
        assertEquals(key, Pref.getString("ADMIN", app));
        assertEquals(6, Pref.getInt("TASK", app));
        // a payout's writes to the first and fourth databases run no log-in again
        put(1, "users/" + key + "/earning", "'0'");
        put(4, "redeem/" + key + "/amount", "8");
        holdsFor10s(() -> shadowOf(app).getNextStartedActivity() == null);
    }

    @Test
    public void formChecks() {
        logIn("9876543210", "");
        assertEquals("Password requaired", ((TextView) login.findViewById(R.id.password)).getError());
        logIn("12345", "pass1");
        assertEquals("Invailid mobile number", ((TextView) login.findViewById(R.id.number)).getError());
        // password9 has 9 characters, one over the limit of 8.
        logIn("9876543210", "password9");
        assertEquals("Invailid password,2 to 8 Character", ((TextView) login.findViewById(R.id.password)).getError());
    }

    @Test
    public void refusesUnknownDeviceWrongNumberAndWrongPassword() throws Exception {
        seedUser();
        logIn("9876543211", "pass1");
        waitForSnackbar(login, "invalid number");
        logIn("9876543210", "pass2");
        waitForSnackbar(login, "please enter valid password");
        // Changing the device id leaves it without a mapping in database 4, so the right number
        // and password are still refused.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other" + key);
        logIn("9876543210", "pass1");
        waitForSnackbar(login, "please login another device");
        // After a refusal no user key is stored, and the preference keeps its empty default.
        assertEquals("", Pref.getString("ADMIN", app));
    }

    @Test
    public void newRegisterOpensSignUp() throws Exception {
        logIn("", "");
        login.findViewById(R.id.createnew).performClick();
        opened(SingUp_Activity.class);
    }
}

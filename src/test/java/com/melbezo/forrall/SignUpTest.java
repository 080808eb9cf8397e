/*
 * Tests sign-up against a referrer seeded in database 1 and counters in database 2. It covers
 * AccountKit number checks, form checks, and refusals for unknown referral codes and registered
 * devices. It also covers the EMI plus counter user key each new user claims, the counter's
 * advance, and the referrer's credit, which is paid only while database 1 holds complete.
 */
package com.melbezo.forrall;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {

    SingUp_Activity signUp;
    /**
     * Each test gets its own starting value, so keys such as EMI plus count are unlikely to clash
     * with another test's.
     */
    int count = (int) (System.nanoTime() % 1000000000);

    void seedReferrer() throws Exception {
        put(1, "users/R" + key, "{'name':'Ref','number':'+911111111111','password':'pass','earning':'100','Rearning':'0','paytm':'0'}");
        // refer is the amount added to the referrer's earning and Rearning, taking earning from
        // 100 to 300.
        put(2, "refer", "200");
        put(2, "totaluser/refercode", String.valueOf(count));
    }

    void register(String refer, String password, String confirm) {
        // The activity is built once per test, with the number field filled as if verified; later
        // calls keep whatever the form holds.
        if (signUp == null) {
            signUp = Robolectric.buildActivity(SingUp_Activity.class).setup().get();
            ((TextView) signUp.findViewById(R.id.number)).setText("+919876543210");
        }
        ((TextView) signUp.findViewById(R.id.name)).setText("Asha");
        ((TextView) signUp.findViewById(R.id.refer)).setText(refer);
        ((TextView) signUp.findViewById(R.id.password)).setText(password);
        ((TextView) signUp.findViewById(R.id.Cpassword)).setText(confirm);
        signUp.findViewById(R.id.singup).performClick();
    }

    String error(int id) {
        CharSequence error = ((TextView) signUp.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void verifiedNumberAndReferralRegisterUserAndCreditReferrer() throws Exception {
        seedReferrer();
        // complete switches on the referrer's credit, and the finally block deletes it so that
        // later tests start without it.
        put(1, "complete", "1");
        try {
            signUp = Robolectric.buildActivity(SingUp_Activity.class).setup().get();
            signUp.findViewById(R.id.number).performClick();
            AccountKitActivity kit = opened(AccountKitActivity.class);
            // The AccountKit form's third child takes the phone number and its fourth submits it.
            ViewGroup form = (ViewGroup) ((ViewGroup) kit.findViewById(android.R.id.content)).getChildAt(0);
            ((TextView) form.getChildAt(2)).setText("9876543210");
            form.getChildAt(3).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(kit).getResultCode());
            shadowOf(signUp).receiveResult(shadowOf(signUp).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            assertEquals("+919876543210", ((TextView) signUp.findViewById(R.id.number)).getText().toString());

            register("R" + key, "pass1", "pass1");
            opened(Activity_Dashboard.class);
            String user = "EMI" + count;
            assertEquals(user, Pref.getString("ADMIN", app));
            // Every balance starts as the text 0, and refercode records the referrer's key.
            assertEquals("{'Rearning':'0','earning':'0','name':'Asha','number':'+919876543210','password':'pass1','paytm':'0','refercode':'R" + key + "'}",
                    get(1, "users/" + user));
            assertEquals("'" + user + "'", get(4, "deviceId/device" + key));
            assertEquals(String.valueOf(count + 1), get(2, "totaluser/refercode"));
            // The referrer's earning goes from 100 to 300, and Rearning from 0 to 200.
            waitForValue(1, "users/R" + key + "/earning", "'300'");
            assertEquals("'200'", get(1, "users/R" + key + "/Rearning"));
        } finally {
            put(1, "complete", null);
        }
    }

    @Test
    public void eachSignUpClaimsItsOwnUserKey() throws Exception {
        seedReferrer();
        register("R" + key, "pass1", "pass1");
        // Waits for signUp.userss to be set, then lets another user take EMI plus count and
        // advance the counter before this sign-up finishes.
        waitFor(() -> signUp.userss != null);
        // another user signs up first with the same count
        put(1, "users/EMI" + count, "{'name':'Other'}");
        put(2, "totaluser/refercode", String.valueOf(count + 1));
        opened(Activity_Dashboard.class);
        // The claim moves on to count+1, the other record is left alone, and the counter advances
        // to count+2.
        assertEquals("EMI" + (count + 1), Pref.getString("ADMIN", app));
        assertEquals("'Other'", get(1, "users/EMI" + count + "/name"));
        assertEquals("'Asha'", get(1, "users/EMI" + (count + 1) + "/name"));
        assertEquals(String.valueOf(count + 2), get(2, "totaluser/refercode"));
    }

    @Test
    public void firstSignUpStartsTheUserCount() throws Exception {
        seedReferrer();
        // With no counter stored, the first key is EMI0 and the counter becomes 1.
        put(2, "totaluser", null);
        register("R" + key, "pass1", "pass1");
        opened(Activity_Dashboard.class);
        assertEquals("EMI0", Pref.getString("ADMIN", app));
        assertEquals("'Asha'", get(1, "users/EMI0/name"));
        assertEquals("1", get(2, "totaluser/refercode"));
    }

    @Test
    public void formChecks() {
        // Logging out of AccountKit first leaves this form's number unverified.
        AccountKit.logOut();
        signUp = Robolectric.buildActivity(SingUp_Activity.class).setup().get();
        // The referral code is checked before the number, which is still empty here.
        register("", "pass1", "pass1");
        assertEquals("Please enter referCode", error(R.id.refer));
        register("R1", "pass1", "pass1");
        assertEquals("Please first verify mobile number", error(R.id.number));
        ((TextView) signUp.findViewById(R.id.number)).setText("+919876543210");
        // abc has 3 characters, one under the minimum of 4.
        register("R1", "abc", "abc");
        assertEquals("Invalid password, 4 to 8 Character", error(R.id.password));
        register("R1", "pass1", "pass2");
        assertEquals("Please confirm your password", error(R.id.Cpassword));
        // A one-character code passes the empty check but is refused as invalid once the password
        // checks pass.
        register("R", "pass1", "pass1");
        assertEquals("Invailid referCode", error(R.id.refer));
        // After logout the same valid form is refused again for the number.
        signUp.logout(null);
        register("R1", "pass1", "pass1");
        assertEquals("Please first verify mobile number", error(R.id.number));
    }

    @Test
    public void refusesUnknownReferralAndRegisteredDevice() throws Exception {
        register("Nobody", "pass1", "pass1");
        waitForSnackbar(signUp, "refer code invalid");
        waitFor(() -> signUp.findViewById(R.id.snackbar_text) == null);
        seedReferrer();
        // Seeding the referrer after the refusal must not bring a snackbar back during 10 s of
        // events.
        holdsFor10s(() -> signUp.findViewById(R.id.snackbar_text) == null);
        put(4, "deviceId/device" + key, "'EMI0'");
        // A null field makes register build a fresh screen with the number filled in.
        signUp = null;
        register("R" + key, "pass1", "pass1");
        waitForSnackbar(signUp, "your device is already register");
        assertEquals("null", get(1, "users/EMI" + count));
    }

    @Test
    public void referrerIsNotCreditedWithoutComplete() throws Exception {
        seedReferrer();
        register("R" + key, "pass1", "pass1");
        opened(Activity_Dashboard.class);
        waitForToast("Per Refer Rs 2.0/- Offer Is Expired Now You Can Earn Upto 7 Level Earning");
        // Without complete, the referrer's earning stays at 100.
        assertEquals("'100'", get(1, "users/R" + key + "/earning"));
    }

    @Test
    public void alreadyHaveAccountOpensLogin() throws Exception {
        register("", "", "");
        signUp.findViewById(R.id.alreadyac).performClick();
        opened(Login_Activity.class);
    }
}

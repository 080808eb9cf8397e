/*
 * Registers a new user in a Firebase realtime database after the phone number has been verified
 * through Account Kit. onCreate binds the views, opens three database references and reads the
 * per-referral income. Onclick starts phone verification, and onActivityResult and
 * getCurrentAccount fill the number field from the verified account. Ragister validates the form
 * and calls signUp. signUp checks that the referral code exists, rejects an already registered
 * device, derives a new user id from a shared counter, writes the user record, credits the
 * referrer, saves the id and opens the dashboard. Fields such as mReferCode, referIncome and
 * progressDialog are shared between the form handler and these asynchronous callbacks.
 */
package com.melbezo.forrall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.MutableData;
import com.firebase.client.Transaction;
import com.firebase.client.ValueEventListener;

public class SingUp_Activity extends AppCompatActivity {

    public static final String TAG = "Activity_Dashboard";
    /**
     * Request code matched in onActivityResult to recognise the Account Kit result; it is static
     * but not final.
     */
    public static int APP_REQUEST_CODE = 99;
    /**
     * Loader shown once signUp has registered its first listener, and dismissed by signUp's
     * callbacks through ArryList.stopLoader.
     */
    private Dialog progressDialog = null;
    TextView Login;
    Button Ragister;
    String mName, deviceId;
    String mNumber;
    String mReferCode;
    String mPassword;
    private static String OFF;
    String userss;
    /**
     * referIncome stays 0 unless the "refer" value is found in onCreate; it is the amount added to
     * the referrer's earnings.
     */
    int totalUserCount, referIncome;
    /**
     * mData1 holds "users" and "complete", mData2 holds "refer", "totaluser/refercode", "click"
     * and "update", and mData4 holds the "deviceId" map.
     */
    Firebase mData1, mData2, mData4;
    EditText Name, ReferCode, Password, ConfirmPassword;
    TextView Number;
    String mCPassword, Earning;
    Button SingUp;
    RelativeLayout CoordinatorLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singup);
        // The Android context must be set before any Firebase reference below is constructed.
        Firebase.setAndroidContext(getApplicationContext());
        // Binds views and applies typefaces; it has to follow setContentView or findViewById finds
        // nothing.
        getID();
        mData2 = new Firebase(ArryList.first2);
        mData4 = new Firebase(ArryList.first4);
        // ANDROID_ID is the key under "deviceId" that limits registration to one account per
        // device.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mData1 = new Firebase(ArryList.first1);
        // One-shot read: the listener removes itself after the first snapshot, whichever branch
        // runs.
        mData2.addValueEventListener(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("refer").exists()) {
                    String st = dataSnapshot.child("refer").getValue().toString();
                    // parseInt expects a plain integer string, e.g. "2" gives referIncome 2, and
                    // throws NumberFormatException otherwise.
                    referIncome = Integer.parseInt(st);
                    mData2.removeEventListener(this);
                } else {
                    ShowSnakeBaar("Now You Can Earn Upto 7 Level Income");
                    mData2.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Fills the number field if Account Kit already holds a token from an earlier
        // verification.
        getCurrentAccount();
    }


    /**
     * Click handler that acts only for the singup view. The checks run in a fixed order, and the
     * first failure sets an error on its field and returns, so only one error shows at a time.
     * Example: a refer code of "A" with a valid number and matching passwords passes every earlier
     * check and fails only the length check.
     */
    public void Ragister(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.singup:
                mName = Name.getText().toString().trim();
                mNumber = Number.getText().toString().trim();
                mReferCode = ReferCode.getText().toString().trim();
                mPassword = Password.getText().toString().trim();
                mCPassword = ConfirmPassword.getText().toString().trim();
                // New users start with an earning of "0", stored as a string like the other
                // amounts.
                Earning = "0";

                if (mReferCode.equals("")) {
                    ReferCode.setError("Please enter referCode");

                    return;
                }
                if (mNumber.equals("")) {
                    Number.setError("Please first verify mobile number");

                    return;
                }
                // Allows 10 to 13 characters, so "9876543210" (10) and "+919876543210" (13) both
                // pass.
                if (!(mNumber.length() >= 10 && mNumber.length() <= 13)) {
                    Number.setError("Invalid mobile No.");
                    return;
                }
                if (mPassword.equals("")) {
                    Password.setError("Password Required!");

                    return;
                }
                // The length is counted after trimming, so "  abc " has 3 characters and is
                // rejected.
                if (!(mPassword.length() >= 4 && mPassword.length() <= 8)) {
                    Password.setError("Invalid password, 4 to 8 Character");

                    return;
                }

                if (!mPassword.equals(mCPassword)) {
                    ConfirmPassword.setError("Please confirm your password");
                    return;
                }
                if (!(mReferCode.length() >= 2 && mReferCode.length() <= 15)) {
                    ReferCode.setError("Invailid referCode");

                    return;
                }


                // signUp only registers a listener. The loader is created right after it, before
                // any of that listener's results arrive.
                signUp();
                progressDialog = ArryList.startLoader(SingUp_Activity.this);
                break;
        }
    }

    /**
     * Chain of reads and writes. The referral code is checked under users, the device under
     * deviceId, and the counter is incremented to get the new id before the record and the
     * referrer's credit are written.
     */
    private void signUp() {
        mData1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The referral code must equal an existing user key under "users", i.e. an id of
                // the "EMI<n>" form created by this method.
                if (dataSnapshot.child("users").child(mReferCode).exists()) {
                    // Detaches before the user writes further down, so those writes to mData1 do
                    // not re-run this check.
                    mData1.removeEventListener(this);
                    mData4.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.child("deviceId").child(deviceId).exists()) {
                                mData4.removeEventListener(this);
                                // Short 300 ms delay before dismissing the loader and telling the
                                // user the device is taken.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        ArryList.stopLoader(progressDialog);
                                        ShowSnakeBaar("your device is already register");

                                    }
                                }, 300);
                            } else {

                                // Waits 3 s before dismissing the loader and starting the counter
                                // transaction.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArryList.stopLoader(progressDialog);
                                        // The transaction increments totaluser/refercode
                                        // atomically and treats a missing value as 0, so the first
                                        // registration sets it to 1.
                                        mData2.child("totaluser").child("refercode").runTransaction(new Transaction.Handler() {
                                            @Override
                                            public Transaction.Result doTransaction(MutableData currentData) {
                                                Object count = currentData.getValue();
                                                currentData.setValue(count == null ? 1 : Integer.parseInt(count.toString()) + 1);
                                                return Transaction.success(currentData);
                                            }

                                            @Override
                                            public void onComplete(FirebaseError firebaseError, boolean committed, DataSnapshot dataSnapshot) {
                                                if (firebaseError != null) {
                                                    ShowSnakeBaar(firebaseError.getMessage());
                                                    return;
                                                }
                                                // The id uses the count before the increment. If the
                                                // counter was 4, the transaction commits 5,
                                                // totalUserCount becomes 4 and the user is "EMI4".
                                                // The first user ever becomes "EMI0".
                                                totalUserCount = Integer.parseInt(dataSnapshot.getValue().toString()) - 1;
                                                userss = "EMI" + totalUserCount;

                                                // Writes the device mapping that the deviceId check
                                                // looks for, so this device's next attempt is
                                                // rejected.
                                                mData4.child("deviceId").child(deviceId).setValue(userss);
                                                // Each field is written with its own setValue call
                                                // rather than as one object.
                                                mData1.child("users").child(userss).child("name").setValue(mName);
                                                mData1.child("users").child(userss).child("number").setValue(mNumber);
                                                mData1.child("users").child(userss).child("refercode").setValue(mReferCode);
                                                mData1.child("users").child(userss).child("password").setValue(mPassword);
                                                mData1.child("users").child(userss).child("earning").setValue(Earning);
                                                mData1.child("users").child(userss).child("Rearning").setValue("0");
                                                mData1.child("users").child(userss).child("paytm").setValue("0");

                                                // One-shot read of mData1. When "complete" exists,
                                                // the referrer gets referIncome added to both
                                                // earning and Rearning. Otherwise only an "offer
                                                // expired" message is shown.
                                                mData1.addValueEventListener(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        if (dataSnapshot.child("complete").exists()) {
                                                            // The referrer's earning and Rearning are expected
                                                            // to be numeric strings. Example: earning "10" and
                                                            // referIncome 2 write back "12".
                                                            String st = dataSnapshot.child("users").child(mReferCode).child("earning").getValue().toString();
                                                            int x = Integer.parseInt(st);
                                                            String st1 = dataSnapshot.child("users").child(mReferCode).child("Rearning").getValue().toString();
                                                            int x1 = Integer.parseInt(st1);

                                                            mData1.child("users").child(mReferCode).child("Rearning").setValue(String.valueOf(x1 + referIncome));
                                                            mData1.child("users").child(mReferCode).child("earning").setValue(String.valueOf(x + referIncome));
                                                            Toast.makeText(getApplicationContext(), "Welcome You Can Able To Refer & Earn Refer Your Friend And Earn Rs.2.0/- Per Refer Instantly With Upto 7 Level Earning", Toast.LENGTH_LONG).show();
                                                            Toast.makeText(getApplicationContext(), "Welcome You Can Able To Refer & Earn Refer Your Friend And Earn Rs.2.0/- Per Refer Instantly With Upto 7 Level Earning", Toast.LENGTH_LONG).show();

                                                            mData1.removeEventListener(this);

                                                        } else {
                                                            mData1.removeEventListener(this);
                                                            Toast.makeText(getApplicationContext(), "Per Refer Rs 2.0/- Offer Is Expired Now You Can Earn Upto 7 Level Earning", Toast.LENGTH_LONG).show();
                                                            Toast.makeText(getApplicationContext(), "Per Refer Rs 2.0/- Offer Is Expired Now You Can Earn Upto 7 Level Earning", Toast.LENGTH_LONG).show();

                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(FirebaseError firebaseError) {

                                                    }
                                                });


                                                ShowSnakeBaar("hello " + mName + " now you member Finance Offer");
                                                // Saves the new id under "ADMIN". Splash_Activity
                                                // reads this key to decide between login and
                                                // dashboard on launch.
                                                Pref.setString("ADMIN", userss, SingUp_Activity.this);

                                                // 800 ms delay so the welcome snackbar can show
                                                // before the dashboard opens. finish() keeps back
                                                // navigation from returning here.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(SingUp_Activity.this, Activity_Dashboard.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }, 800);
                                            }
                                        });
                                    }
                                }, 3000);
                                // The deviceId listener detaches as soon as the delayed work is
                                // scheduled, so the later write of the device mapping does not
                                // re-enter this branch.
                                mData4.removeEventListener(this);
                                mData1.removeEventListener(this);
                                mData2.removeEventListener(this);
                            }
                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {
                            ArryList.stopLoader(progressDialog);
                            ShowSnakeBaar(firebaseError.getMessage());
                        }
                    });


                    // Reads the current counter and sets userss and totalUserCount, e.g. 7 gives
                    // "EMI7". The transaction's completion reassigns both before the user record
                    // is written. This listener detaches only once the counter exists.
                    mData2.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.child("totaluser").child("refercode").exists()) {
                                userss = "EMI" + dataSnapshot.child("totaluser").child("refercode").getValue().toString();

                                String st = dataSnapshot.child("totaluser").child("refercode").getValue().toString();
                                totalUserCount = Integer.parseInt(st);


                                mData2.removeEventListener(this);
                                mData1.removeEventListener(this);
                                mData4.removeEventListener(this);
                            }
                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {

                        }
                    });

                } else {
                    mData1.removeEventListener(this);
                    // For an unknown referral code, the loader stays up for 3 s before the
                    // "invalid" message.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ArryList.stopLoader(progressDialog);
                            ShowSnakeBaar("refer code invalid");

                        }
                    }, 3000);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A cancelled read dismisses the loader and shows Firebase's error message.
                ArryList.stopLoader(progressDialog);
                ShowSnakeBaar(firebaseError.getMessage());
            }
        });
    }

    /**
     * Shows a short snackbar on the root layout with a white background and large black bold text.
     * Its UNDO action only shows a second "Please try again..." snackbar.
     */
    @SuppressLint("WrongConstant")
    private void ShowSnakeBaar(String st) {
        Snackbar snackbar = Snackbar
                .make(CoordinatorLayout, st, Snackbar.LENGTH_SHORT)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Snackbar snackbar1 = Snackbar.make(CoordinatorLayout, "Please try again...", Snackbar.LENGTH_SHORT);
                        snackbar1.show();
                    }
                }).setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.whitecolor));
        // snackbar_text is the support design library's id for the snackbar's message TextView.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTextSize(20);
        textView.setTypeface(ArryList.CustomBoltTypeface(this));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();
    }

    /**
     * Binds every view field used by the other methods.
     */
    private void getID() {
        CoordinatorLayout = findViewById(R.id.layout);
        Number = findViewById(R.id.number);
        Login = findViewById(R.id.alreadyac);
        SingUp = findViewById(R.id.singup);
        Name = findViewById(R.id.name);
        ReferCode = findViewById(R.id.refer);
        Password = findViewById(R.id.password);
        ConfirmPassword = findViewById(R.id.Cpassword);
        CoustomTypeface();

    }

    private void CoustomTypeface() {
        Number.setTypeface(ArryList.CustomRegularTypeface(this));
        Name.setTypeface(ArryList.CustomRegularTypeface(this));
        ReferCode.setTypeface(ArryList.CustomRegularTypeface(this));
        Password.setTypeface(ArryList.CustomRegularTypeface(this));
        ConfirmPassword.setTypeface(ArryList.CustomRegularTypeface(this));
        Login.setTypeface(ArryList.CustomBoltTypeface(this));
        SingUp.setTypeface(ArryList.CustomBoltTypeface(this));
    }

    private void getCurrentAccount() {

        // Only a stored access token, such as one left by Onclick's TOKEN flow, lets the account
        // be fetched.
        if (AccountKit.getCurrentAccessToken() != null) {

            // Asynchronous fetch. On success the number field receives the phone number's string
            // form and turns the main colour, which satisfies Ragister's "verify first" check.
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(final Account account) {

                    Log.e("Account Kit Id", account.getId());

                    if (account.getPhoneNumber() != null) {

                        Log.e("CountryCode", "" + account.getPhoneNumber().getCountryCode());
                        Log.e("PhoneNumber", "" + account.getPhoneNumber().getPhoneNumber());
                        String strPhone = (account.getPhoneNumber().toString());
                        Number.setText(strPhone);
                        Number.setTextColor(getResources().getColor(R.color.maincolor));
                        Log.e("NumberString", strPhone);
                    }

                    if (account.getEmail() != null) {
                        Log.e("Email", "" + account.getEmail());
                    }

                }

                @Override
                public void onError(final AccountKitError error) {

                    Log.e("Activity_Dashboard", error.toString());
                }


            });

        } else {
            Log.e("Activity_Dashboard", "Logged Out");
            // Without a token, only a log line and a short toast are produced, and the number
            // field is left unchanged.
            Toast.makeText(SingUp_Activity.this, "Logged Out User", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts Account Kit phone login only while the number field is empty. Once it is filled, a
     * click just confirms verification.
     */
    public void Onclick(View view) {
        if (Number.getText().toString().equals("")) {
            final Intent intent = new Intent(SingUp_Activity.this, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);

            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                    configurationBuilder.build());

            startActivityForResult(intent, APP_REQUEST_CODE);

        } else {
            Toast.makeText(getApplicationContext(), "mobile number Verify Succesfully", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request

            // Only a successful verification refreshes the number; a cancelled one leaves the
            // field as it was.
            if (resultCode == RESULT_OK) {

                getCurrentAccount();
            }
        }
    }


    /**
     * Logs out of Account Kit and clears the number only if no token remains, so Ragister asks for
     * verification again.
     */
    public void logout(@Nullable View view) {

        AccountKit.logOut();

        if (AccountKit.getCurrentAccessToken() != null) {

            Log.e("Activity_Dashboard", "Still Logged in...");

        } else {

            Number.setText("");

        }

    }

    /**
     * Switches to the login screen and finishes this one, so back does not return to sign-up.
     */
    public void alreadyac(View view) {
        startActivity(new Intent(SingUp_Activity.this,Login_Activity.class));
        finish();

    }
}

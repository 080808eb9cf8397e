/*
 * Signs a user in by checking the typed mobile number and password against the Realtime Database
 * through three Firebase client references. After local input checks, Login looks up this device's
 * ANDROID_ID under deviceId to get a user key, then compares the number and password stored for
 * that key under users. On success it saves the key as ADMIN and the task count as TASK in Pref
 * and opens Activity_Dashboard. Each lookup is a listener that removes itself once it has data, so
 * it acts as a one-off read; replies come after a 3 s delay, the task read 1.5 s later.
 */
package com.melbezo.forrall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class Login_Activity extends AppCompatActivity {

    TextView Number, Password, SingUp;
    Button Login;
    String Phone;
    String Passwordd;
    /**
     * mData4 is read for the device map, mData1 for the user records and mData2 for task counts;
     * each is built from a URL constant in ArryList.
     */
    Firebase mData2, mData4, mData1;
    RelativeLayout cordinator;
    /**
     * Settings.Secure.ANDROID_ID, used as the key looked up under deviceId; it differs from device
     * to device.
     */
    String deviceId;
    private Dialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Firebase.setAndroidContext(getApplicationContext());
        mData4 = new Firebase(ArryList.first4);
        mData1 = new Firebase(ArryList.first1);
        mData2 = new Firebase(ArryList.first2);
        cordinator = findViewById(R.id.CordinatorLayout);

        SingUp = findViewById(R.id.createnew);
        Number = findViewById(R.id.number);
        Password = findViewById(R.id.password);
        Login = findViewById(R.id.login);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SingUp.setTypeface(ArryList.CustomBoltTypeface(this));
        Number.setTypeface(ArryList.CustomRegularTypeface(this));
        Password.setTypeface(ArryList.CustomRegularTypeface(this));
        Login.setTypeface(ArryList.CustomBoltTypeface(this));

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The +91 prefix is added before validation, so an empty field yields exactly
                // "+91", and the length range 13 to 17 allows 10 to 14 typed characters.
                Phone = "+91" + Number.getText().toString().trim();
                Passwordd = Password.getText().toString().trim();
                if (Phone.equals("+91")) {
                    Number.setError("Mobile number required");
                } else if (Passwordd.equals("")) {
                    Password.setError("Password requaired");
                }else if (Phone.length() < 13 || Phone.length() > 17) {
                    Number.setError("Invailid mobile number");
                }
                else if(Password.length() < 2 || Password.length() > 8){
                    Password.setError("Invailid password,2 to 8 Character");

                }
                else {
                    // Login only registers a listener and returns at once; the outcome arrives in
                    // its callbacks.
                    Login();
                    progressDialog = ArryList.startLoader(Login_Activity.this);
                }
            }
        });
    }


    private void Login() {
        mData4.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                 // Removed on the first delivery so later changes to the device map do not rerun
                 // the login.
                 mData4.removeEventListener(this);
                 // No entry for this device's ANDROID_ID ends the attempt with a message after 3
                 // s; there is no lookup by phone number.
                 if(dataSnapshot.child("deviceId").child(deviceId).exists()){
                     final String userKey = dataSnapshot.child("deviceId").child(deviceId).getValue().toString();
                     mData1.addValueEventListener(new ValueEventListener() {
                         @Override
                         public void onDataChange(DataSnapshot dataSnapshot) {
                             mData1.removeEventListener(this);
                             // The key found for the device decides which user record is checked;
                             // the typed number must equal that record's number exactly, including
                             // the +91 prefix.
                             final String number = dataSnapshot.child("users").child(userKey).child("number").getValue().toString();

                             if (number.equals(Phone)) {
                                 final String pass = dataSnapshot.child("users").child(userKey).child("password").getValue().toString();
                                 // Plain string comparison of the stored password with the trimmed
                                 // input.
                                 if (pass.equals(Passwordd)) {
                                     final String nam = dataSnapshot.child("users").child(userKey).child("name").getValue().toString();
                                     // The 3 s delay comes before any feedback; on success the
                                     // loader stops, the welcome shows and ADMIN is saved, then
                                     // 1.5 s later the task count is read.
                                     new Handler().postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             ArryList.stopLoader(progressDialog);
                                             ShowSnakeBaar("hello welcome back " + nam);
                                            // HistoryFragment reads this key back to choose its
                                            // database node.
                                            Pref.setString("ADMIN",userKey,Login_Activity.this );
                                             new Handler().postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     mData2.addValueEventListener(new ValueEventListener() {
                                                         @Override
                                                         public void onDataChange(DataSnapshot dataSnapshot) {
                                                             // A missing task entry stores TASK as 0; otherwise
                                                             // the stored value is shown in a toast and parsed,
                                                             // and parseInt throws if it is not a whole number.
                                                             final boolean taskExists = dataSnapshot.child("task").child(userKey).exists();
                                                             if (taskExists) {
                                                                 String ss = dataSnapshot.child("task").child(userKey).getValue().toString();
                                                                 Toast.makeText(getApplicationContext(), ss, Toast.LENGTH_LONG).show();
                                                                 Pref.setInt("TASK",Integer.parseInt(ss),Login_Activity.this );
                                                                 Intent intent = new Intent(Login_Activity.this, Activity_Dashboard.class);
                                                                 startActivity(intent);
                                                                 // finish takes the login screen off the back stack;
                                                                 // the listener is removed right after, so this
                                                                 // callback acts once.
                                                                 finish();
                                                                 mData2.removeEventListener(this);
                                                                } else {
                                                                 Pref.setInt("TASK",0,Login_Activity.this );
                                                                 Intent intent = new Intent(Login_Activity.this, Activity_Dashboard.class);
                                                                 startActivity(intent);
                                                                 finish();
                                                                 mData2.removeEventListener(this);
                                                             }
                                                         }
                                                         // Nothing happens on a cancelled task read, so the
                                                         // dashboard is not opened from here.
                                                         @Override
                                                         public void onCancelled(FirebaseError firebaseError) {
                                                         }
                                                     });

                                                 }

                                             }, 1500);
                                         }
                                     }, 3000);
                                 } else {
                                     new Handler().postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             ShowSnakeBaar("please enter valid password");
                                             ArryList.stopLoader(progressDialog);

                                         }
                                     }, 3000);
                                 }
                             } else {
                                 new Handler().postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         ArryList.stopLoader(progressDialog);
                                         ShowSnakeBaar("invalid number");
                                     }
                                 }, 3000);
                             }
                         }
                         @Override
                         public void onCancelled(FirebaseError firebaseError) {
                             ArryList.stopLoader(progressDialog);
                             ShowSnakeBaar(firebaseError.getMessage());
                         }
                     });
                 }else {

                     new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             ArryList.stopLoader(progressDialog);
                             ShowSnakeBaar("please login another device");
                         }
                     }, 3000);
                 }
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                ArryList.stopLoader(progressDialog);
                ShowSnakeBaar(firebaseError.getMessage());
            }
        });

        }

    /**
     * Public with a single View parameter, the form Android uses for click handlers named in a
     * layout; finish drops the login screen so back does not return to it.
     */
    public void newragister(View view) {
        Intent intent = new Intent(this, SingUp_Activity.class);
        startActivity(intent);
        finish();
    }
    @SuppressLint("WrongConstant")
    private void ShowSnakeBaar(String ss) {
        Snackbar snackbar = Snackbar.make(cordinator, ss, Snackbar.LENGTH_SHORT)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Snackbar snackbar1 = Snackbar.make(cordinator, "Please try again...", Snackbar.LENGTH_SHORT);
                        snackbar1.show();
                    }
                }).setActionTextColor(Color.RED);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.whitecolor));

        // snackbar_text is the design library's id for the message TextView inside the Snackbar's
        // view.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20f);
        textView.setTypeface(ArryList.CustomBoltTypeface(this));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();
    }


}

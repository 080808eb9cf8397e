/*
 * Splash screen that decides where the app goes on launch. It first stores a "NEW" preference from
 * a flag in a remote node, then waits 2 s and checks connectivity. With no saved "ADMIN" id it
 * opens login. Otherwise it reads the remote node again: an "update" entry opens the Play Store
 * listing, and without one it may mark the user's redeem records as approved, stores the user's
 * task count as "TASK" and opens the dashboard. It uses the older Firebase client (mData2, mDATA4)
 * and the newer FirebaseDatabase client (mData) side by side.
 */
package com.melbezo.forrall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Splash_Activity extends AppCompatActivity {
    /**
     * mData2 holds flags such as "click", "update" and "task"; mDATA4 holds "redeem" entries keyed
     * by user id.
     */
    Firebase mData2,mDATA4;
    Userdetails userdetails;
    String ADMIN;
    /**
     * Newer-client reference rooted at the path named by the saved user id.
     */
    DatabaseReference mData;
    FirebaseDatabase database;
    /**
     * Kept as a field so onDestroy can cancel the delayed routing.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The user id saved by SingUp_Activity after registration; it also names the redeem and
        // task entries read below.
        ADMIN = Pref.getString("ADMIN", getApplicationContext());

        // The Firebase context must be set before getDatabases constructs the older-client
        // references.
        Firebase.setAndroidContext(getApplicationContext());
        database=FirebaseDatabase.getInstance();
        mData = database.getReference(ADMIN);
        getDatabases();
        // One-shot read: "click" present stores NEW = 5, absent stores NEW = 10.
        mData2.addValueEventListener(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.child("click").exists()){
                    Pref.setInt("NEW", 5,getApplicationContext());
                    mData2.removeEventListener(this);
                }else{
                    Pref.setInt("NEW", 10,getApplicationContext());
                    mData2.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });



        // Routing runs 2000 ms after onCreate unless onDestroy cancels it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

               // Without a network, only a toast is shown and the app stays on the splash screen.
               if(ArryList.isNetworkAvailable(Splash_Activity.this)){
                   // No saved user id sends the user to login. Otherwise the remote node decides
                   // between update and dashboard.
                   if (Pref.getString("ADMIN", Splash_Activity.this).equals("")) {
                       Intent intent = new Intent(Splash_Activity.this, Login_Activity.class);
                       startActivity(intent);
                       finish();
                   } else {
                       mData2.addValueEventListener(new com.firebase.client.ValueEventListener() {
                           @Override
                           public void onDataChange(DataSnapshot dataSnapshot) {
                               // With an "update" entry, the store listing opens and no dashboard
                               // navigation follows.
                               if (dataSnapshot.child("update").exists()) {
                                   Toast.makeText(getApplicationContext(), "New Update is available please update this app now",Toast.LENGTH_LONG).show();
                                   final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                   try {
                                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                   } catch (android.content.ActivityNotFoundException anfe) {
                                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                   }
                                   mData2.removeEventListener(this);
                               } else {
                                   mData2.removeEventListener(this);

                                   mDATA4.addValueEventListener(new com.firebase.client.ValueEventListener() {
                                       @Override
                                       public void onDataChange(DataSnapshot dataSnapshot) {
                                           // An existing redeem date for this user skips the
                                           // approval pass. Otherwise every record under the
                                           // user's path is checked.
                                           if(dataSnapshot.child("redeem").child(ADMIN).child("date").exists()){
                                               mDATA4.removeEventListener(this);
                                           }else{
                                               mDATA4.removeEventListener(this);

                                               // Single pass over the user's records. Each child is
                                               // read as Userdetails, copied with status
                                               // "Approved", and written back under the same key
                                               // unless it is already approved. Example: a
                                               // "Pending" entry keeps its number, date and amount
                                               // and becomes "Approved". The listener detaches
                                               // during this first snapshot.
                                               mData.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
                                                   @Override
                                                   public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {
                                                       for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {

                                                           userdetails = snapshot.getValue(Userdetails.class);
                                                           String strN = userdetails.getNumber();
                                                           String strS = userdetails.getStatus();
                                                           String strA = userdetails.getAmount();
                                                           String strD = userdetails.getDate();
                                                           String  key = snapshot.getKey();
                                                           userdetails = new Userdetails();
                                                           userdetails.setNumber(strN);
                                                           userdetails.setDate(strD);
                                                           userdetails.setAmount(strA);
                                                           userdetails.setStatus("Approved");
                                                           mData.removeEventListener(this);
                                                           // Each record's status is expected to be non-null,
                                                           // since equals is called on it directly.
                                                           if(strS.equals("Approved")){

                                                           }else{
                                                               mData.child(key).setValue(userdetails);
                                                               mData.removeEventListener(this);
                                                           }
                                                       }
                                                       mData.removeEventListener(this);
                                                   }

                                                   @Override
                                                   public void onCancelled(@NonNull DatabaseError databaseError) {

                                                   }
                                               });
                                               mDATA4.removeEventListener(this);

                                           }
                                       }
                                       @Override
                                       public void onCancelled(FirebaseError firebaseError) {

                                       }
                                   });

                                   mData2.removeEventListener(this);

                                   // task/<user id> holds an integer count saved as TASK, and a
                                   // missing entry saves 0. Both branches open the dashboard
                                   // without waiting for the redeem pass above.
                                   if (dataSnapshot.child("task").child(Pref.getString("ADMIN", Splash_Activity.this)).exists()) {
                                       String st = dataSnapshot.child("task").child(Pref.getString("ADMIN", Splash_Activity.this)).getValue().toString();
                                       int x = Integer.parseInt(st);
                                       Pref.setInt("TASK", x, Splash_Activity.this);
                                       Intent intent = new Intent(Splash_Activity.this, Activity_Dashboard.class);
                                       startActivity(intent);
                                       finish();
                                       mData2.removeEventListener(this);
                                   } else {
                                       Pref.setInt("TASK", 0, Splash_Activity.this);
                                       Intent intent = new Intent(Splash_Activity.this, Activity_Dashboard.class);
                                       startActivity(intent);
                                       finish();
                                       mData2.removeEventListener(this);
                                   }

                               }
                           }

                           @Override
                           public void onCancelled(FirebaseError firebaseError) {

                           }
                       });
                   }
               }else{
                   Toast.makeText(getApplicationContext(),"Please chack your internet connection",Toast.LENGTH_LONG).show();
               }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 2 s runnable so it cannot start activities after the splash has been
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the older-client references; onCreate calls it after setting the Firebase context.
     */
    private void getDatabases() {
        mData2 = new Firebase(ArryList.first2);
        mDATA4 = new Firebase(ArryList.first4);
    }
}

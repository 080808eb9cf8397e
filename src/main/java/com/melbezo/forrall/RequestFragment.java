/*
 * Shows a transfer form where the user enters a mobile number and an amount, and on a valid
 * request moves that amount from the user's earning balance in Firebase into a redeem record and a
 * history entry. onCreateView loads ads, reads the ADMIN key and the saved TASK count from Pref,
 * opens four Firebase references and fetches the YT link once. A click runs onClick's local
 * checks. chackFieald then reads the user's node once and, after a short delay, re-checks the
 * balance, the task count and the number length. It then calls Redeem, which writes the new
 * balances and later shows a dialog that opens the YT link.
 */
package com.melbezo.forrall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.accountkit.internal.AccountKitController;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class RequestFragment extends Fragment implements View.OnClickListener {


    TextView textView;
    Userdetails userdetails;
    Button Transfer;
    EditText Amount,PaytmNo;
    /**
     * mAmount holds the entered amount with two zeros appended, so it is in hundredths of the
     * rupee amount shown to the user; earning and paytm are the raw strings read under
     * users/ADMIN.
     */
    String earning,paytm,ADMIN, MobileNo, mAmount, myHistory,YtLink;

    /**
     * By use: mDATA1 holds users, mDATA2 the YT link, myData3 per-user history and mDATA4 redeem
     * records, each opened from an ArryList URL.
     */
    Firebase mDATA1,mDATA2,mDATA4,myData3;
    RelativeLayout layout;
    /**
     * Task count read once when the view is created; a transfer needs at least 10.
     */
    int myTASK;
    public RequestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_request, container, false);
        LinearLayout llBannerad = view.findViewById(R.id.llBanner);
        ArryList.adLoad(requireContext(),llBannerad);

        ArryList.fullScreenAdLoad(requireContext());

        Firebase.setAndroidContext(AccountKitController.getApplicationContext());
        ADMIN = Pref.getString("ADMIN", AccountKitController.getApplicationContext());
        myTASK = Pref.getInt("TASK", requireContext());
        getID(view);

        mDATA1 = new Firebase(ArryList.first1);
        myData3 = new Firebase(ArryList.first3);
        mDATA4 = new Firebase(ArryList.first4);
        mDATA2 = new Firebase(ArryList.first2);

        Random random = new Random();
        // A placeholder history id in the range -1 to 997; chackFieald replaces it with a push key
        // before any history write.
        int rand = random.nextInt(999)-1;
        myHistory = String.valueOf(rand);

        // Reads the YT child once, because the listener removes itself after the first snapshot;
        // showDialog later opens whatever YtLink holds.
        mDATA2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                YtLink = dataSnapshot.child("YT").getValue().toString();
                mDATA2.removeEventListener(this);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        return view;
    }

     private void getID(View view) {
        textView = view.findViewById(R.id.gradian_textview);
        PaytmNo = view.findViewById(R.id.edMobile);
        Amount = view.findViewById(R.id.edAmount);
        Transfer = view.findViewById(R.id.btnTransfer);
        layout = view.findViewById(R.id.layout);
        Transfer.setOnClickListener(this);
        CoustomTypeface();

    }

    private void CoustomTypeface() {
        textView.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        Transfer.setTypeface(ArryList.CustomBoltTypeface(requireContext()));

        PaytmNo.setTypeface(ArryList.CustomRegularTypeface(requireContext()));
        Amount.setTypeface(ArryList.CustomRegularTypeface(requireContext()));
    }


    @SuppressLint("WrongConstant")
    private void ShowSnakeBaar(String msg) {

        Snackbar snackbar = Snackbar.make(layout, msg, Snackbar.LENGTH_SHORT).setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Snackbar snackbar1 = Snackbar.make(layout, "Please try again...", Snackbar.LENGTH_SHORT);
                snackbar1.show();
            }
        });
        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.whitecolor));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);
        textView.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();
    }

    @Override
    public void onClick(View view) {

        MobileNo = PaytmNo.getText().toString().trim();
        // Appends two zeros to turn rupees into hundredths: entering 8 gives "800". An empty field
        // gives "00", which the second check below catches.
        mAmount = Amount.getText()+ "00".trim();

        // The amount text must be whole digits for this parse to succeed; the result is the value
        // in hundredths.
        int checkAmount =  Integer.parseInt(mAmount);

        if (MobileNo.equals("")) {
            ShowSnakeBaar("Please enter mobile number");

        } else if (mAmount.equals("00")) {
            ShowSnakeBaar("Please enter amount");

        }

        else if(checkAmount>=800) {
            chackFieald();

        } else {
            ShowSnakeBaar("Min. transfer is rs.8.0/-");
        }
    }

    private void chackFieald() {

        // The listener removes itself on its first callback. Without that, Redeem's later writes
        // to this same reference would fire onDataChange again and repeat the transfer.
        mDATA1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mDATA1.removeEventListener(this);
                // If the user has no earning child, nothing happens and no message is shown.
                if (dataSnapshot.child("users").child(ADMIN).child("earning").exists()) {


                    paytm = dataSnapshot.child("users").child(ADMIN).child("paytm").getValue().toString();


                    earning  = dataSnapshot.child("users").child(ADMIN).child("earning").getValue().toString();
                    // Earnings use the same hundredths as mAmount, which is why both are compared
                    // against 800.
                    int earnings= Integer.parseInt(earning);

                    // The checks and writes run 200 ms later through a Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (earnings >=800)
                            {

                                Float fAmount;
                                try {
                                    // The same hundredths value as a float, or 0 if parsing fails;
                                    // it is used only in the comparison with earnings.
                                    fAmount = Float.parseFloat(mAmount);

                                } catch (Exception e) {
                                    fAmount = 0f;
                                }

                                if (myTASK>= 10)
                                {


                                    if (MobileNo.equals("")) {
                                        ShowSnakeBaar("Number reqired");

                                    } else if (MobileNo.length() < 10 || MobileNo.length() > 13) {
                                        ShowSnakeBaar("Invalid paytm number");

                                    } else if (mAmount.equals("")) {
                                        ShowSnakeBaar("Amount reqired");


                                    } else if (fAmount > earnings) {
                                        ShowSnakeBaar("You cant redeem more than you earn");

                                    }  else {
                                        // Redeem updates the balances first; the history entry
                                        // below is written with the same mobile number and amount.
                                        Redeem();

                                        Calendar calendar = Calendar.getInstance();

                                        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
                                        String formattedDate1 = df1.format(calendar.getTime());

                                        // Converts hundredths back to rupees for display: "2000"
                                        // becomes "20.0".
                                        String value = String.valueOf(((float) Integer.parseInt(mAmount)) / Integer.parseInt("100"));

                                        String mobileno =  PaytmNo.getText().toString().trim();


                                        userdetails = new Userdetails();


                                        userdetails.setNumber(mobileno);
                                        userdetails.setStatus("Still pending");
                                        userdetails.setAmount(value);
                                        userdetails.setDate(formattedDate1);

                                        // push() creates a new unique key under the user's
                                        // history, so each transfer adds an entry with status
                                        // Still pending instead of overwriting an earlier one.
                                        myHistory = myData3.child(ADMIN).push().getKey();
                                        myData3.child(ADMIN).child(myHistory).setValue(userdetails);

                                    }
                                }

                                else {

                                    ShowSnakeBaar("First complete your today task");
                                }

                            }

                            else {

                                ShowSnakeBaar("cant redeem before Rs.8.0/-");

                            }

                        }
                    }, 200);
                    mDATA1.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Writes the request under redeem/ADMIN, replacing any earlier request there. It subtracts
     * mAmount from earning and adds it to paytm, saves the new balance to Pref in rupees, and
     * shows the dialog two seconds later. It relies on earning and paytm having been read by
     * chackFieald.
     */
    private void Redeem() {

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate1 = df1.format(calendar.getTime());

        mDATA4.child("redeem").child(ADMIN).child("mobile").setValue(MobileNo);
        mDATA4.child("redeem").child(ADMIN).child("amount").setValue(mAmount);
        mDATA4.child("redeem").child(ADMIN).child("date").setValue(formattedDate1);

        int earning2 = Integer.parseInt(earning);
        int mAmount2 = Integer.parseInt(mAmount);


        // earning is stored back as a string: "1500" minus "800" gives "700".
        mDATA1.child("users").child(ADMIN).child("earning").setValue(String.valueOf(earning2 - mAmount2));




        int paytm2 = Integer.parseInt(paytm);


        // paytm is written as a number, while earning is written as a string; both are read back
        // with toString and parsed.
        mDATA1.child("users").child(ADMIN).child("paytm").setValue(paytm2 + mAmount2);

        ShowSnakeBaar("Your Balance Transfer Within 12 Hour In Your PayTm Wallet");


        // The same new balance in rupees: 1500 minus 800 gives 700, which is saved as "7.0".
        String Balance = String.valueOf(((float) (earning2 - Integer.parseInt(mAmount))) / Integer.parseInt("100"));
        Pref.setString("BALANCE", Balance, AccountKitController.getApplicationContext());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        },2000);

    }





    @SuppressLint("WrongConstant")
    private void showDialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.ytvideodialog);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvSubscribe = dialog.findViewById(R.id.txt_dia);
        tvSubscribe.setTypeface(ArryList.CustomBoltTypeface(requireContext()));

        final Button btnSubscribe = dialog.findViewById(R.id.subscribe);
        btnSubscribe.setTypeface(ArryList.CustomBoltTypeface(requireContext()));

        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YtLink)));

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YtLink)));

                }

            }
        });


    }

}

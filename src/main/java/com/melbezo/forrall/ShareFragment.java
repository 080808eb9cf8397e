/*
 * Shows the user's referral code, taken from the ADMIN value in Pref, and offers two actions. One
 * shares an invitation text through the system chooser; the other copies the code to the
 * clipboard. onCreateView binds the views and click listeners in getID, loads ads, and then sets
 * ctx and ADMIN, which both actions in onClick need.
 */
package com.melbezo.forrall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.internal.AccountKitController;

public class ShareFragment extends Fragment implements View.OnClickListener {

    String ADMIN;
    Context ctx;
    RelativeLayout Copy;
    TextView Welcome, Reffercode,Msg, Taphare ;
    Button Share;


    public ShareFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_share, container, false);
        getID(view);


        LinearLayout llBannerad = view.findViewById(R.id.llBanner);
        ArryList.adLoad(requireContext(), llBannerad);

        ArryList.fullScreenAdLoad(requireContext());

        // ctx and ADMIN are set after getID attaches the listeners, but clicks only arrive once
        // the view is on screen, and by then both are set.
        ctx = getActivity();

        ADMIN = Pref.getString("ADMIN", requireContext());


        return view;
    }

    private void getID(View view) {

        Welcome = view.findViewById(R.id.welcome);
        Reffercode = view.findViewById(R.id.tvReferal);
        Taphare = view.findViewById(R.id.tap);
        Msg = view.findViewById(R.id.tvMSG);
        Share = view.findViewById(R.id.btnShare);
        Copy = view.findViewById(R.id.rlCopy);
        Share.setOnClickListener(this);
        Copy.setOnClickListener(this);
        // Reads ADMIN from Pref directly, because the ADMIN field is not assigned until after
        // getID returns.
        Reffercode.setText( Pref.getString("ADMIN", requireContext()));
        CoustomTypeFacer();

    }

    private void CoustomTypeFacer() {

        Welcome.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        Taphare.setTypeface(ArryList.CustomRegularTypeface(requireContext()));
        Reffercode.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        Msg.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        Share.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
    }

    @Override
    public void onClick(View v) {
        // Both buttons run the alpha animation first, and each if below compares by identity
        // against the bound view.
        ArryList.setAlphaAnimation(v);
        if(v == Share){

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // The text builds the store link from this app's package name and appends ADMIN as the
            // referral code.
            String sAux = "Hello,  This is\nabout Finance, I Wish that you install it... " +
                    "\nAnd earn Rs.2.0/-Per Refer With Upto 7 Level Income \n\nInstall Fast Limited Time Offer Install it... " +
                    "\n\nUrl : https://play.google.com/store/apps/details?id=" +
                    ctx.getPackageName() + "\n\n Referrral Code : " + ADMIN;

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, " \nThankyou For Your Support");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, "Share Using Instant Loan Finance"));
        }

        if(v ==Copy){

            // Puts the raw code on the clipboard with the text-only setText; the toast uses the
            // application context instead of ctx.
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(ADMIN);
            Toast.makeText(AccountKitController.getApplicationContext(), "Referal Code Copied", Toast.LENGTH_SHORT).show();

        }

    }
}

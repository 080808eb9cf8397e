package com.melbezo.forrall;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.internal.AccountKitController;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

/**
 * Shows three balances, read once from Firebase under users/<ADMIN>.
 */
public class WalletFragment extends Fragment {

    TextView TitalBalance,TitleReferBalance,TitlePaytmBalance,Balance,ReferBalance,PaytmBalance;
    String ADMIN;
    Firebase mDATA1;
    ValueEventListener listener;
    private Dialog progressDialog = null;
    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        // The Firebase client needs an Android context set before any Firebase instance is
        // created, so this must stay ahead of the constructor call below.
        Firebase.setAndroidContext(AccountKitController.getApplicationContext());
        getId(view);

        ArryList.adLoad(requireContext(),view.findViewById(R.id.llBanner));

        ArryList.fullScreenAdLoad(requireContext());

        progressDialog = ArryList.startLoader(requireContext());
        mDATA1 = new Firebase(ArryList.first1);
        // ADMIN is the user key from prefs. It is read before the listener is added, so the
        // callback sees it.
        ADMIN = Pref.getString("ADMIN",requireContext());
        listener = mDATA1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArryList.stopLoader(progressDialog);

                // Stored amounts are integers in hundredths
                String DB = dataSnapshot.child("users").child(ADMIN).child("earning").getValue().toString();
                // Each node must exist and hold an integer string. A missing node makes getValue()
                // null, and a decimal makes parseInt throw. Worked example: "1250" / 100 shows
                // "12.5".
                Float I1 = (float) Integer.parseInt(DB);
                Float I2 = (float) Integer.parseInt("100");
                Float Add = I1/I2;
                String Final = String.valueOf(Add);
                Balance.setText(Final);

                String DB1 = dataSnapshot.child("users").child(ADMIN).child("Rearning").getValue().toString();
                Float II1 = (float) Integer.parseInt(DB1);
                Float II2 = (float) Integer.parseInt("100");
                Float ADD = II1/II2;
                String Final1 = String.valueOf(ADD);
                ReferBalance.setText(Final1);

                String DB2 = dataSnapshot.child("users").child(ADMIN).child("paytm").getValue().toString();
                Float III1 = (float) Integer.parseInt(DB2);
                Float III2 = (float) Integer.parseInt("100");
                Float ADD1 = III1/III2;
                String Final2 = String.valueOf(ADD1);
                PaytmBalance.setText(Final2);

                // Removing the listener on first delivery makes this a one-shot read, so later
                // changes to the balances do not update the screen.
                mDATA1.removeEventListener(this);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                ArryList.stopLoader(progressDialog);
                Toast.makeText(requireContext(), firebaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDATA1.removeEventListener(listener);
    }

    private void getId(View view) {
        TitalBalance = view.findViewById(R.id.llBalance);
        TitleReferBalance = view.findViewById(R.id.llReferBalance);
        TitlePaytmBalance = view.findViewById(R.id.PaytmWithdrow);
        Balance = view.findViewById(R.id.tvBalance);
        ReferBalance = view.findViewById(R.id.tvEarning);
        PaytmBalance = view.findViewById(R.id.tvRedeem);

        CoustomTypeface(view);
    }

    private void CoustomTypeface(View view) {

        TitalBalance.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        TitleReferBalance.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        TitlePaytmBalance.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        Balance.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        ReferBalance.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        PaytmBalance.setTypeface(ArryList.CustomBoltTypeface(requireContext()));

    }

}

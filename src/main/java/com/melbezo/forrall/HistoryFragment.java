/*
 * Shows entries with number, amount, status and date, read from the Realtime Database under a
 * top-level node named by the key Login_Activity saves as ADMIN in Pref. onCreateView inflates the
 * layout, wires the three tab labels, opens a loader dialog and attaches a value listener. Every
 * delivery from that listener rebuilds the whole list and sets a new adapter. onDestroyView
 * detaches the same listener, so the add in onCreateView and the remove there must stay paired.
 */
package com.melbezo.forrall;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.internal.AccountKitController;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
    RecyclerView recyclerview;

    FirebaseDatabase database;
    /**
     * myRef and listener are kept so onDestroyView can detach exactly the registration made in
     * onCreateView.
     */
    DatabaseReference myRef;
    ValueEventListener listener;
    List<Listdata> list;
    String mynumber;

    /**
     * mNumber to mDate are scratch copies of the child being read; after a delivery they hold the
     * values of the last child.
     */
    String mNumber;
    String mAmount;
    String mStatus;
    String mDate;
    EditText serch;
    private TextView tabAll, tabPending, tabApprove;
    /**
     * Dialog returned by ArryList.startLoader; every Firebase callback hands it to
     * ArryList.stopLoader, including later updates while the listener stays attached.
     */
    private Dialog progressDialog = null;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history, container, false);
        tabAll = view.findViewById(R.id.tabAll);
        tabPending = view.findViewById(R.id.tabPending);
        tabApprove = view.findViewById(R.id.tabApproved);
        // Each tab gets its own show instance; show tells them apart by comparing the clicked view
        // with the tab fields.
        tabAll.setOnClickListener(new show());
        tabApprove.setOnClickListener(new show());
        tabPending.setOnClickListener(new show());
        progressDialog = ArryList.startLoader(requireContext());

        recyclerview = view.findViewById(R.id.Recycle_view);
        recyclerview.setHasFixedSize(true);
        database = FirebaseDatabase.getInstance();
        // Reads the user key Login_Activity stored under ADMIN, using the application context from
        // AccountKitController rather than the fragment's.
        mynumber = Pref.getString("ADMIN", AccountKitController.getApplicationContext());
        myRef = database.getReference(mynumber);
        // addValueEventListener delivers the current data once and then again on every change
        // beneath the node, until it is removed in onDestroyView.
        listener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArryList.stopLoader(progressDialog);
                // A fresh list on each delivery, so entries deleted in the database drop out and
                // none are repeated across updates.
                list = new ArrayList<Listdata>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ArryList.stopLoader(progressDialog);
                    // Each child is mapped onto Userdetails by property name, then copied field by
                    // field into a Listdata for the adapter.
                    final Userdetails upload = snapshot.getValue(Userdetails.class);
                    Listdata listdata = new Listdata();
                    mNumber = upload.getNumber();
                    mAmount = upload.getAmount();
                    mStatus = upload.getStatus();
                    mDate = upload.getDate();
                    listdata.setNumber(mNumber);
                    listdata.setAmount(mAmount);
                    listdata.setStatus(mStatus);
                    listdata.setDate(mDate);
                    list.add(listdata);
                }
                // A new adapter and layout manager are set on every delivery instead of updating
                // the previous adapter.
                RecyclerviewAdapter adapter = new RecyclerviewAdapter(AccountKitController.getApplicationContext(), list);
                LinearLayoutManager layoutmanager = new LinearLayoutManager(AccountKitController.getApplicationContext());
                recyclerview.setLayoutManager(layoutmanager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                ArryList.stopLoader(progressDialog);
                Toast.makeText(requireContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        ArryList.fullScreenAdLoad(requireContext());
        LinearLayout banner = view.findViewById(R.id.linear_banner);
        ArryList.adLoad(requireContext(), banner);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the listener keeps firing after the view is gone and its callback would
        // write to recyclerview from the destroyed layout.
        myRef.removeEventListener(listener);
    }

    /**
     * Marks All as selected: filled pink drawable and maincolor text for it, bordered drawable and
     * white text for the other two.
     */
    private void setDefultAll(){
        tabAll.setBackground(getResources().getDrawable(R.drawable.rounded_pink));
        tabPending.setBackground(getResources().getDrawable(R.drawable.rounded_border_pink));
        tabApprove.setBackground(getResources().getDrawable(R.drawable.rounded_border_pink));
        tabAll.setTextColor(getResources().getColor(R.color.maincolor));
        tabPending.setTextColor(getResources().getColor(R.color.whitecolor));
        tabApprove.setTextColor(getResources().getColor(R.color.whitecolor));
    }
    /**
     * Handles clicks on all three tabs; each branch applies the same selected and unselected
     * styling as setDefultAll with a different tab selected. Only the tab styling changes here;
     * the list and adapter are not touched.
     */
    private class show implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == tabAll) {
                setDefultAll();

            } else if (view == tabApprove) {
                tabApprove.setBackground(getResources().getDrawable(R.drawable.rounded_pink));
                tabAll.setBackground(getResources().getDrawable(R.drawable.rounded_border_pink));
                tabPending.setBackground(getResources().getDrawable(R.drawable.rounded_border_pink));
                tabApprove.setTextColor(getResources().getColor(R.color.maincolor));
                tabAll.setTextColor(getResources().getColor(R.color.whitecolor));
                tabPending.setTextColor(getResources().getColor(R.color.whitecolor));

            } else if (view == tabPending) {
                tabPending.setBackground(getResources().getDrawable(R.drawable.rounded_pink));
                tabAll.setBackground(getResources().getDrawable(R.drawable.rounded_border_pink));
                tabApprove.setBackground(getResources().getDrawable(R.drawable.rounded_border_pink));
                tabPending.setTextColor(getResources().getColor(R.color.maincolor));
                tabAll.setTextColor(getResources().getColor(R.color.whitecolor));
                tabApprove.setTextColor(getResources().getColor(R.color.whitecolor));
            }
        }
    }
}

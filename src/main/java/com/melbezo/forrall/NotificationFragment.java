/*
 * Lists notifications stored under the fixed Notification node of the Realtime Database.
 * onCreateView opens a loader dialog and attaches a value listener; every delivery rebuilds the
 * list from all children, mapping each onto Notif_Users_Msg and copying its heading and message
 * into Notif_Listdata for a new Notif_RecyclerviewAdapter. A failed read stops the loader and
 * shows the error in a Snackbar on the cnn layout. onDestroyView detaches the listener, so the add
 * and remove must stay paired.
 */
package com.melbezo.forrall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.accountkit.internal.AccountKitController;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment {
    RecyclerView recyclerview;
    FirebaseDatabase database;
    /**
     * Kept together with listener so onDestroyView removes the same registration.
     */
    DatabaseReference myRef;
    ValueEventListener listener;
    List<Notif_Listdata> list;
    RelativeLayout cnn;
    private Dialog progressDialog = null;

    String mynumber;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notification, container, false);
        cnn=view.findViewById(R.id.cnn);
        progressDialog = ArryList.startLoader(requireContext());
        ArryList.fullScreenAdLoad(requireContext());
        recyclerview = view.findViewById(R.id.Recycle_vieww);
        recyclerview.setHasFixedSize(true);
        database = FirebaseDatabase.getInstance();
        LinearLayout linearLayout = view.findViewById(R.id.llBanner);
        ArryList.adLoad(requireContext(), linearLayout);

        myRef = database.getReference("Notification");
        // Delivers the current children once and again on each change under the node until
        // removed.
        listener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArryList.stopLoader(progressDialog);
                // Rebuilt on each delivery so deleted notifications drop out and none repeat.
                list = new ArrayList<Notif_Listdata>();

                for(DataSnapshot snapshot: dataSnapshot.getChildren()) {
                    ArryList.stopLoader(progressDialog);

                    // Each child is mapped onto Notif_Users_Msg by property name.
                    Notif_Users_Msg upload = snapshot.getValue(Notif_Users_Msg.class);

                    Notif_Listdata listdata = new Notif_Listdata();
                    String hadding = upload.getHadding();
                    String message = upload.getMessage();
                    listdata.setMessage(message);
                    listdata.setHadding(hadding);
                    list.add(listdata);
                }

                // A new adapter on each delivery; both it and the layout manager use the
                // application context from AccountKitController, not the fragment's.
                Notif_RecyclerviewAdapter adapter = new Notif_RecyclerviewAdapter(AccountKitController.getApplicationContext(),list);
                LinearLayoutManager layoutmanager = new LinearLayoutManager(AccountKitController.getApplicationContext());
                recyclerview.setLayoutManager(layoutmanager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ArryList.stopLoader(progressDialog);
                ShowSnakeBaar(databaseError.getMessage());
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops deliveries once the view is gone, since the callback writes to recyclerview.
        myRef.removeEventListener(listener);
    }

    @SuppressLint("WrongConstant")
    private void ShowSnakeBaar(String ss) {
        Snackbar snackbar = Snackbar.make(cnn, ss, Snackbar.LENGTH_SHORT)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Snackbar snackbar1 = Snackbar.make(cnn, "Please try again...", Snackbar.LENGTH_SHORT);
                        snackbar1.show();
                    }
                }).setActionTextColor(Color.RED);
        snackbar.getView().setBackgroundColor(Color.WHITE);

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(17f);
        textView.setTypeface(ArryList.CustomBoltTypeface(AccountKitController.getApplicationContext()));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();
    }
}

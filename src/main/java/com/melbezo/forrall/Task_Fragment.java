package com.melbezo.forrall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Task list gated by the stored TASK count. Task 1 opens below 4, task 2 at 4–5, task 3 at 6–7 and
 * task 4 at 8–9. Each launch passes the task's starting count, which Task_Activity compares with
 * TASK.
 */
public class Task_Fragment extends Fragment implements View.OnClickListener{

    RelativeLayout layout;
    ImageView Task1,Task2,Task3,Task4;
    int myTASK;
    Handler handler1;
    private Dialog progressDialog = null;

    public Task_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_, container, false);
        getId(view);

        ArryList.fullScreenAdLoad(requireContext());
        ArryList.adLoad(requireContext(),view.findViewById(R.id.llBanner));

        progressDialog = ArryList.startLoader(requireContext());
        super.onResume();

        // This read feeds the delayed message below. onResume reads TASK again for click handling.
        myTASK = Pref.getInt("TASK",requireContext());
        handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A message shows only when TASK is exactly 4, 6, 8 or 10. Any other value shows
                // nothing.
                if (myTASK == 4) {
                    ShowSnakeBaar("Your First Task Is Complete");
                } else if (myTASK == 6) {
                    ShowSnakeBaar("Your Second Task Is Complete");
                } else if (myTASK == 8) {
                    ShowSnakeBaar("Your Third Task Is Complete");
                } else if (myTASK == 10) {
                    ShowSnakeBaar("Your All Task Is Complete");
                }
            }
        },1600);

        // The loader closes at 1500 ms, 100 ms before the 1600 ms milestone message is posted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArryList.stopLoader(progressDialog);
            }
        },1500);

        return view;
    }

    private void getId(View view) {
        layout = view.findViewById(R.id.layout);
        Task1 = view.findViewById(R.id.imgTask1);
        Task2 = view.findViewById(R.id.imgTask2);
        Task3 = view.findViewById(R.id.imgTask3);
        Task4 = view.findViewById(R.id.imgTask4);
        ClickListner();
    }

    private void ClickListner() {
        Task1.setOnClickListener(this);
        Task2.setOnClickListener(this);
        Task3.setOnClickListener(this);
        Task4.setOnClickListener(this);
    }

    /**
     * Views are matched by identity against the fields set in getId.
     */
    @Override
    public void onClick(View v) {

        if (v == Task1){
            ArryList.setAlphaAnimation(Task1);
            if (myTASK >= 4) {
                ShowSnakeBaar("This task is already complete");
            } else {
                Intent intent = new Intent(requireActivity(), Task_Activity.class);
                // Task_Activity opens the full-screen step only while TASK equals this value.
                intent.putExtra("1", "0");
                startActivity(intent);
            }
        }
        else if (v == Task2){
            ArryList.setAlphaAnimation(Task2);
            if (myTASK >= 6) {
                ShowSnakeBaar("This task is already complete");
            }else if (myTASK >= 4) {
                Intent intent = new Intent(requireActivity(), Task_Activity.class);
                intent.putExtra("2", "4");
                startActivity(intent);
            }else {
                ShowSnakeBaar("First complete Task 1");
            }
        }
        else if (v == Task3){
            ArryList.setAlphaAnimation(Task3);
            if (myTASK >= 8) {
                ShowSnakeBaar("This task is already complete");
            }else if (myTASK >= 6){
                Intent intent = new Intent(requireActivity(), Task_Activity.class);
                intent.putExtra("3", "6");
                startActivity(intent);
            }else {
                ShowSnakeBaar("First complete Task 2");
            }
        }
        else if (v == Task4){
            ArryList.setAlphaAnimation(Task4);
            if (myTASK >= 10){
                ShowSnakeBaar("All Task Complete Install Second App For More Earn");
            }else if (myTASK >= 8){
                Intent intent = new Intent(requireActivity(),Task_Activity.class);
                intent.putExtra("4","8");
                startActivity(intent);
            }else {
                ShowSnakeBaar("First complete Task 3");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler1.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every return so the click thresholds reflect progress saved while away.
        myTASK = Pref.getInt("TASK",requireContext());
    }

    @SuppressLint("WrongConstant")
    private void ShowSnakeBaar(String s){
        Snackbar snackbar = Snackbar.make(layout,s, Snackbar.LENGTH_SHORT)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Snackbar.make(layout,"Please try again...", Snackbar.LENGTH_SHORT).show();
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.whitecolor));
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);
        textView.setTypeface(ArryList.CustomBoltTypeface(requireContext()));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();

    }

}

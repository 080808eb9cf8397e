package com.melbezo.forrall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Screen for one task, opened from Task_Fragment with one extra whose key is the task number ("1"
 * to "4") and whose value is the TASK count at which that task starts.
 */
public class Task_Activity extends AppCompatActivity {

    TextView Title,Impression,ImpressionComplete,Click,ClickComplete;
    Button Next;
    RelativeLayout Layout;
    private Dialog progressDialog = null;
    ImageView imgInstall;
    int myTask;
    public static InterstitialAd mInterstitialAd;
    AdRequest interstitialAdRequest;
    String NEW;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_);
        // TASK is read again in onResume, so the Next check sees progress saved while this screen
        // was in the background.
        myTask = Pref.getInt("TASK",this);
        getId();

        ArryList.adLoad(getApplicationContext(),findViewById(R.id.llBanner));
        super.onResume();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ArryList.Interstitial_Ad);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.loadAd(interstitialAdRequest);
        }

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first key found is used; Task_Fragment puts exactly one. The value must
                // be a decimal integer string, or parseInt throws NumberFormatException. Next
                // opens the full-screen step only while TASK still equals the task's starting
                // count. For example, task 2 carries "4": TASK 4 opens it, and TASK 6 shows "Task
                // 2 is complete".
                if (getIntent().hasExtra("1")){
                    NEW = getIntent().getStringExtra("1");
                    int get = Integer.parseInt(NEW);
                    if (myTask == get){
                        Intent intent = new Intent(Task_Activity.this,Activity_Full_Screen.class);
                        startActivity(intent);
                    }else {
                        ShowSnakeBaar("Task 1 is complete");
                    }
                }else if (getIntent().hasExtra("2")){
                    NEW = getIntent().getStringExtra("2");
                    int get = Integer.parseInt(NEW);
                    if (myTask == get){
                        Intent intent = new Intent(Task_Activity.this,Activity_Full_Screen.class);
                        startActivity(intent);
                    }else {
                        ShowSnakeBaar("Task 2 is complete");
                    }
                }else if (getIntent().hasExtra("3")){
                    NEW = getIntent().getStringExtra("3");
                    int get = Integer.parseInt(NEW);
                    if (myTask == get){
                        Intent intent = new Intent(Task_Activity.this,Activity_Full_Screen.class);
                        startActivity(intent);
                    }else {
                        ShowSnakeBaar("Task 3 is complete");
                    }
                }else if (getIntent().hasExtra("4")){
                    NEW = getIntent().getStringExtra("4");
                    int get = Integer.parseInt(NEW);
                    if (myTask == get){
                        Intent intent = new Intent(Task_Activity.this,Activity_Full_Screen.class);
                        startActivity(intent);
                    }else {
                        ShowSnakeBaar("Task 4 is complete");
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Must run after setContentView, and CoutomTypeface relies on every field set here being
     * non-null.
     */
    private void getId() {
        Layout = findViewById(R.id.layout);
        Title = findViewById(R.id.tvToolbar);
        Impression = findViewById(R.id.tvView);
        ImpressionComplete = findViewById(R.id.tvViewComplete);
        Click = findViewById(R.id.tvClick);
        ClickComplete = findViewById(R.id.tvClickComplete);
        Next = findViewById(R.id.btnNext);
        imgInstall = findViewById(R.id.imgClick);

        CoutomTypeface();
    }

    @SuppressLint("WrongConstant")
    private void ShowSnakeBaar(String s){
        Snackbar snackbar = Snackbar.make(Layout,s, Snackbar.LENGTH_SHORT)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Snackbar.make(Layout,"Please try again...", Snackbar.LENGTH_SHORT).show();
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.whitecolor));
        // snackbar_text is the support design library's own id for the message view. Restyling
        // depends on that layout keeping the id.
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);
        textView.setTypeface(ArryList.CustomBoltTypeface(getApplicationContext()));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        snackbar.show();

    }

    private void CoutomTypeface() {
        Title.setTypeface(ArryList.CustomBoltTypeface(this));
        Impression.setTypeface(ArryList.CustomBoltTypeface(this));
        ImpressionComplete.setTypeface(ArryList.CustomBoltTypeface(this));
        ClickComplete.setTypeface(ArryList.CustomBoltTypeface(this));
        Click.setTypeface(ArryList.CustomBoltTypeface(this));
        Next.setTypeface(ArryList.CustomBoltTypeface(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        ArryList.stopLoader(progressDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The delayed runnable below closes this loader about one second later, when it fills in
        // the counters.
        progressDialog = ArryList.startLoader(this);

        myTask = Pref.getInt("TASK",this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ArryList.Interstitial_Ad);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.loadAd(interstitialAdRequest);
        }

        // Each counter shows a fixed target minus the stored count. For example, IMPRESSION 5
        // shows 14 (19 - 5) and CLICK 0 shows 1. The two "complete" counters use a target of 0, so
        // a stored 3 shows -3.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArryList.stopLoader(progressDialog);
                int MyImp = Pref.getInt("IMPRESSION",Task_Activity.this);
                int MY = 19 - MyImp;
                Impression.setText(String.valueOf(MY));
                int MyImpComp = Pref.getInt("cIMPRESSION",Task_Activity.this);
                int MYC = 0 - MyImpComp;
                ImpressionComplete.setText(String.valueOf(MYC));
                int MyClick = Pref.getInt("CLICK",Task_Activity.this);
                int MYCk = 1 - MyClick;
                Click.setText(String.valueOf(MYCk));
                int MyClickComp = Pref.getInt("cCLICK",Task_Activity.this);
                int MYCC = 0 - MyClickComp;
                ClickComplete.setText(String.valueOf(MYCC));
            }
        },1000);

        myTask = Pref.getInt("TASK",this);
        // Below TASK 6 the click image always shows. From 6 on, the install image shows unless NEW
        // equals 5.
        if (myTask >= 6){
            if (Pref.getInt("NEW",getApplicationContext()) == 5) {
                imgInstall.setImageResource(R.mipmap.click);
            }else {
                imgInstall.setImageResource(R.mipmap.install);
            }
        }else {
            imgInstall.setImageResource(R.mipmap.click);
        }
    }
}

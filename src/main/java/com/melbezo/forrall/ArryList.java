/*
 * Gathers static helpers shared by the screens: database locations copied from Pref when the class
 * loads, ad unit ids, a blocking progress dialog, fixed system typefaces, banner and interstitial
 * loading, a fade-in animation and a connectivity check.
 */
package com.melbezo.forrall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ArryList {

    /**
     * Copied once at class initialisation, so a later reassignment of the Pref fields is not seen
     * through these.
     */
    public static String first1 = Pref.first;
    public static String first2 = Pref.second;
    public static String first3 = Pref.third;
    public static String first4 = Pref.fourth;

    public static String Interstitial_Ad = "ca-app-pub-3940256099942544/1033173712";
    public static String Banner_Ad = "ca-app-pub-3940256099942544/6300978111";

    public static Dialog startLoader(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Not cancelable, so the spinner stays up until the caller passes the returned dialog to
        // stopLoader.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void stopLoader(Dialog dialog) {
        // Accepts null or an already dismissed dialog, so it can be called on any path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static Typeface CustomBoltTypeface(Context context) {
        // The context is ignored and the system bold face is returned; CustomRegularTypeface
        // likewise returns the default face.
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface CustomRegularTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static void adLoad(Context context, LinearLayout layout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Banner_Ad);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void fullScreenAdLoad(Context context) {
        // final so the listener can reach it; it is shown as soon as it loads, with none of the
        // impression or click counting that the full-screen task does.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Interstitial_Ad);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void setAlphaAnimation(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as offline.
        return info != null && info.isConnected();
    }
}

/*
 * Static AdMob helpers: banners added into a FrameLayout, and one interstitial shared by the whole
 * process. AdmobInterstitialRequest must run before ShowInterstitialAds can show anything, because
 * showing is skipped while no ad is loaded.
 */
package com.dalravia.minecraft.ironman.AdmobAds;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

// Google's sample unit ids.
public class AdmobAds {
    static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static InterstitialAd mInterstitialAd;
    /**
     * Counts DownViewSkinCounter calls for the life of the process and is never reset, so calls 3,
     * 6, 9 and so on reach the ad.
     */
    static int skinCounter = 0;

    public static void AdmobBanner(AdView adView, FrameLayout frameLayout) {
        Banner(adView, frameLayout, AdSize.BANNER);
    }

    static void Banner(AdView adView, FrameLayout frameLayout, AdSize adSize) {
        adView.setAdSize(adSize);
        adView.setAdUnitId(BANNER_ID);
        // The view is attached before loading, so a given AdView can be passed only once, since
        // adding a view that already has a parent throws.
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void AdmobInterstitialRequest(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowInterstitialAds(Activity activity) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    // Every third preview shows the interstitial.
    public static void DownViewSkinCounter(Activity activity) {
        skinCounter++;
        if (skinCounter % 3 == 0) {
            ShowInterstitialAds(activity);
            // A shown interstitial cannot be shown again, so a fresh one is requested at once and
            // has until the next third call to load.
            AdmobInterstitialRequest(activity);
        }
    }
}

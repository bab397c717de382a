/*
 * Places a 320x100 AdMob large banner in the frame, reusing the shared banner unit and the load
 * steps of AdmobAds.
 */
package com.dalravia.minecraft.ironman.AdmobAds;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LargeBanner {
    public static void AdmobBanner(AdView adView, FrameLayout frameLayout) {
        AdmobAds.Banner(adView, frameLayout, AdSize.LARGE_BANNER);
    }
}

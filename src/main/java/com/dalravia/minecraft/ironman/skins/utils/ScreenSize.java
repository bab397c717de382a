/*
 * Reads the display's current pixel height and width from the context's resources, widened to
 * float.
 */
package com.dalravia.minecraft.ironman.skins.utils;

import android.content.Context;

public class ScreenSize {
    public static float getHeightPX(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWidthPX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

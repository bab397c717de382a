package com.dalravia.minecraft.ironman;

public class MyConstants {
    // Skin texture drawables are TAG_NAME + index.
    public static final String TAG_NAME = "skin";
}

package com.dalravia.minecraft.ironman.skins.render;

import android.graphics.Bitmap;

// Old skins are 64x32 (or larger at that ratio), with no left arm and leg.
public class SkinRender {
    // A 4x12x4 limb's faces: x in the right limb, x in the mirrored left one, y, width, height.
    private static final int[] LIMB_FACES = {4, 4, 0, 4, 4, 8, 8, 0, 4, 4, 0, 8, 4, 4, 12, 4, 4, 4, 4, 12, 8, 0, 4, 4, 12, 12, 12, 4, 4, 12};
    // Right leg into left leg, right arm into left arm.
    private static final int[] LIMBS = {0, 16, 16, 48, 40, 16, 32, 48};

    public static boolean isOldSkin(Bitmap bitmap) {
        return bitmap.getWidth() == bitmap.getHeight() * 2;
    }

    public static Bitmap convertSkin(Bitmap bitmap) {
        int size = bitmap.getWidth();
        int scale = size / 64;
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, bitmap.getHeight());
        for (int l = 0; l < LIMBS.length; l += 4) {
            for (int f = 0; f < LIMB_FACES.length; f += 5) {
                int width = LIMB_FACES[f + 3] * scale;
                for (int y = 0; y < LIMB_FACES[f + 4] * scale; y++) {
                    int from = (LIMBS[l + 1] * scale + LIMB_FACES[f + 2] * scale + y) * size + (LIMBS[l] + LIMB_FACES[f]) * scale;
                    int to = (LIMBS[l + 3] * scale + LIMB_FACES[f + 2] * scale + y) * size + (LIMBS[l + 2] + LIMB_FACES[f + 1]) * scale;
                    for (int x = 0; x < width; x++) {
                        pixels[to + width - 1 - x] = pixels[from + x];
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}

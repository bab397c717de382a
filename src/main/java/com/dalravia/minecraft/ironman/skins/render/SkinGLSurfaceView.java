/*
 * Routes horizontal touch drags to a MinecraftSkinRenderer's angle. setRenderer must supply the
 * renderer and the screen density before any touch arrives, because onTouchEvent uses both.
 */
package com.dalravia.minecraft.ironman.skins.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

// A horizontal drag turns the model, half a degree a dp.
public class SkinGLSurfaceView extends GLSurfaceView {
    private MinecraftSkinRenderer mRenderer;
    private float mDensity;
    private float mPreviousX;

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(MinecraftSkinRenderer renderer, float density) {
        mRenderer = renderer;
        mDensity = density;
        super.setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: at density 2, a 40 px move is 20 dp and turns the model 10 degrees.
            mRenderer.mAngle += (event.getX() - mPreviousX) / mDensity / 2f;
        }
        // Stored on every action, so the first move after a touch-down is measured from the touch
        // point.
        mPreviousX = event.getX();
        return true;
    }
}

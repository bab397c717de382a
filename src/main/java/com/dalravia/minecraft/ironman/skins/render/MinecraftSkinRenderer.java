/*
 * Renders the skin preview on the GL thread: a MinecraftCharacter mesh textured with a skin
 * bitmap, placed 50 units ahead of the camera and spun about the vertical axis. The UI thread
 * hands over bitmaps with updateTexture and changes mAngle, and the GL thread picks both up on its
 * next frame; the fields are volatile so those writes become visible to it.
 */
package com.dalravia.minecraft.ironman.skins.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Draws mCharacter, turned by mAngle degrees.
public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {
    public MinecraftCharacter mCharacter;
    /**
     * Degrees about the y axis; SkinGLSurfaceView adds to it on touch and the value is never
     * wrapped.
     */
    volatile float mAngle;
    private volatile Bitmap mSkin;
    private volatile boolean mNewSkin;

    // skinDrawable shows until updateTexture; slim skins have 3 px arms.
    public MinecraftSkinRenderer(Context context, int skinDrawable, boolean slim) {
        mCharacter = new MinecraftCharacter(slim);
        mSkin = BitmapFactory.decodeResource(context.getResources(), skinDrawable);
    }

    // Loaded on the GL thread's next frame.
    public void updateTexture(Bitmap bitmap) {
        mSkin = bitmap;
        mNewSkin = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0, 0, 0, 0);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        int[] texture = new int[1];
        gl.glGenTextures(1, texture, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        // A new surface comes with a new GL context that has no texture, so the current bitmap is
        // queued for upload again.
        mNewSkin = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, 45f, (float) width / height, 1f, 200f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mNewSkin) {
            mNewSkin = false;
            // The flag is cleared before the upload, so a bitmap handed over in the meantime
            // raises it again and is uploaded on the following frame.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mSkin, 0);
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glTranslatef(0, 0, -50f);
        gl.glRotatef(mAngle, 0, 1, 0);
        // The mesh runs from y 0 to 32, so lowering it by 16 centres it on the rotation axis.
        gl.glTranslatef(0, -16f, 0);
        mCharacter.draw(gl);
    }
}

/*
 * Shows one skin in a full-screen 3D preview. It zero-pads the "POS" extra into a database key and
 * adds one to that skin's view count, shows a large banner, and sets up a SkinGLSurfaceView drawn
 * by a MinecraftSkinRenderer. The renderer's texture is decoded from the drawable id in the
 * "SKIN_ID" extra, and setSkinBitmap first converts old-format skins through SkinRender. On back
 * it returns the "POS_ORGI" extra as "POS" with RESULT_OK, which MainActivity reads as the list
 * position to scroll back to.
 */
package com.dalravia.minecraft.ironman.UserInterface;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalravia.minecraft.ironman.AdmobAds.AdmobAds;
import com.dalravia.minecraft.ironman.AdmobAds.LargeBanner;
import com.dalravia.minecraft.ironman.R;
import com.dalravia.minecraft.ironman.skins.render.MinecraftSkinRenderer;
import com.dalravia.minecraft.ironman.skins.render.SkinGLSurfaceView;
import com.dalravia.minecraft.ironman.skins.render.SkinRender;
import com.dalravia.minecraft.ironman.skins.utils.ScreenSize;

public class SkinRenderActivity extends Activity {

    MinecraftSkinRenderer mRenderer;
    FirebaseDatabase database;
    DatabaseReference myRefView;

    @Override
    public void onBackPressed() {
        Intent replyIntent = new Intent();
        // The position sent back is "POS_ORGI", not the "POS" used for the database key.
        replyIntent.putExtra("POS", getIntent().getExtras().getInt("POS_ORGI"));
        setResult(Activity.RESULT_OK, replyIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdmobAds.DownViewSkinCounter(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        database = FirebaseDatabase.getInstance();

        // Pads the position to four digits: 7 becomes "0007", 42 becomes "0042" and 123 becomes
        // "0123". Values of 1000 and up keep their own digits.
        int pos = getIntent().getExtras().getInt("POS");
        String fileName = String.valueOf(pos);
        if (pos < 10) {
            fileName = "000" + pos;
        } else if (pos > 9 & pos < 100) {
            fileName = "00" + pos;
        } else if (pos > 99 & pos < 1000) {
            fileName = "0" + pos;
        } else if (pos > 999 & pos < 10000) {
            fileName = String.valueOf(pos);
        }

        // For position 7 the path is "skin0007/views".
        myRefView = database.getReference("skin" + fileName + "/views");

        // Reads the count once and then writes the new value, so the listener does not fire again
        // on its own write.
        myRefView.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Read the current view count once and increment it
                String value = dataSnapshot.getValue(String.class);
                Log.d(TAG, "Value is: " + value);
                if (value != null) {
                    // The count is stored as a string and parsed here; parseInt throws on text
                    // that is not a whole number.
                    myRefView.setValue(String.valueOf(Integer.parseInt(value) + 1));
                } else {
                    // A skin with no count yet starts at "1".
                    myRefView.setValue("1");
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }

        });

        // ADMOB BANNER
        setContentView(R.layout.full_skin_render);
        FrameLayout frameLayout = findViewById(R.id.frameBanner);
        // Brings the banner frame in front of the layout's other children.
        frameLayout.bringToFront();
        AdView bannerAdmob = new AdView(this);
        LargeBanner.AdmobBanner(bannerAdmob, frameLayout);

        // Skin Render View

        SkinGLSurfaceView view = findViewById(R.id.fullScreenSurfaceView);
        ConstraintLayout constraintLayout = findViewById(R.id.fullScreenCons);
        mRenderer = new MinecraftSkinRenderer(this, R.drawable.nullchar, false);
        // 8 bits per colour and alpha channel, with a 16-bit depth buffer and no stencil.
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.getHolder().setFormat(PixelFormat.RGBA_8888);
        view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Places the GL surface above the window, so its transparent pixels show whatever is
        // behind it.
        view.setZOrderOnTop(true);
        view.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mRenderer.mCharacter.SetRunning(true);
        double screenHeight = ScreenSize.getHeightPX(this);
        // Height is half the screen, and width is raised to at least that. For example, 2000 px
        // high gives 1000; a 900 px wide screen then gets width 1000.
        int height = (int) Math.round(screenHeight * 0.5);
        int width = Math.round(ScreenSize.getWidthPX(this));
        if (height > width) {
            width = height;
        }
        // Math.round(0.15) gives 0, so the top margin applied below is 0.
        double topMargin = Math.round(0.15);
        topMargin = -topMargin;
        Log.d(TAG, "GLSurfaceView: Full height " + ScreenSize.getHeightPX(this) / 2);
        Log.d(TAG, "GLSurfaceView: Full width " + ScreenSize.getWidthPX(this));
        Log.d(TAG, "GLSurfaceView: height " + height);
        Log.d(TAG, "GLSurfaceView: width " + width);

        // The render container fills the width and takes half the screen height.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0, (int) Math.round(topMargin), 0, 0);
        constraintLayout.setLayoutParams(layoutParams);
        Bitmap bitmap = CreateBitmapFromDrawable(getIntent().getExtras().getInt("SKIN_ID"));
        setSkinBitmap(bitmap);
    }


    protected void setSkinBitmap(Bitmap bitmap) {
        try {
            // Old-format skins are converted before upload, so the renderer always gets the layout
            // it draws.
            if (SkinRender.isOldSkin(bitmap)) {
                Log.d(TAG, "setSkinBitmap: isOldSkin");
                bitmap = SkinRender.convertSkin(bitmap);
            }

            mRenderer.updateTexture(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected Bitmap CreateBitmapFromDrawable(int drawableId) {
        // decodeResource returns null when the id cannot be decoded as an image.
        return BitmapFactory.decodeResource(getResources(), drawableId);
    }
}

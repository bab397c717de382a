/*
 * Shows the splash layout full screen and requests an interstitial ad. After a two-second sleep on
 * a background thread it starts MainActivity and finishes itself.
 */
package com.dalravia.minecraft.ironman.UserInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalravia.minecraft.ironman.AdmobAds.AdmobAds;
import com.dalravia.minecraft.ironman.R;

public class SplasScreen extends Activity {
    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdmobAds.AdmobInterstitialRequest(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splas_screen);
        thread = new Thread() {
            public void run() {
                try {
                    // If onDestroy interrupts the sleep, MainActivity is not started, but the
                    // finally block still calls finish.
                    sleep(2000);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thread.interrupt();
    }
}

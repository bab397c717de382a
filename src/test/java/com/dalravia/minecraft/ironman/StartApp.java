/*
 * Launches the app end to end under Robolectric with native graphics, so real pixels get drawn.
 * The database is filled before any activity exists, so the splash and main screens read complete
 * data. The main-looper idle then flushes database callbacks and layout before the screen is
 * captured.
 */
package com.dalravia.minecraft.ironman;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalravia.minecraft.ironman.UserInterface.MainActivity;
import com.dalravia.minecraft.ironman.UserInterface.SplasScreen;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

// The start, not a test: fills the database from the JSON file -Dskins, starts the launcher and
// draws the main screen that it opens to a PNG.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Without the skins property, the path defaults to stubs/skins.json, resolved against the
        // working directory.
        JSONObject skins = new JSONObject(Files.readString(Paths.get(System.getProperty("skins", "stubs/skins.json"))));
        for (String key : skins.keySet()) {
            for (String field : skins.getJSONObject(key).keySet()) {
                // Each key/field pair becomes its own string node; for example, a field views
                // under key k is written at k/views.
                FirebaseDatabase.getInstance().getReference(key + "/" + field).setValue(skins.getJSONObject(key).getString(field));
            }
        }
        SplasScreen splash = Robolectric.buildActivity(SplasScreen.class).setup().get();
        // No timeout: this waits for as long as the splash takes to finish itself.
        while (!splash.isFinishing()) {
            Thread.sleep(100);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        View view = Robolectric.buildActivity(MainActivity.class, next).setup().get().getWindow().getDecorView();
        shadowOf(getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // FileOutputStream fails unless the target directory already exists.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

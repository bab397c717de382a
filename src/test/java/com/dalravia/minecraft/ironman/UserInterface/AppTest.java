/*
 * Robolectric tests of the app's screens, run against the in-memory database. Each test seeds
 * counts with open, which also sets the controller, activity and list fields that the other
 * helpers use, so open runs first. rows idles the main looper before reading, so posted database
 * callbacks and layout have run; clickRow builds on that, and openAndBack replays a preview round
 * trip by hand.
 */
package com.dalravia.minecraft.ironman.UserInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravia.minecraft.ironman.R;
import com.dalravia.minecraft.ironman.skins.render.SkinRender;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    // skin0000, skin0001, ...: views and downloads in turn.
    private void open(String... counts) {
        // Clears the whole tree so that no earlier writes remain in the database.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        for (int i = 0; i < counts.length; i++) {
            // Even indexes are views and odd ones downloads: counts 5, 30, 20 write skin0000/views
            // 5, skin0000/downloads 30 and skin0001/views 20. A null count removes the field, so
            // it stays absent.
            FirebaseDatabase.getInstance().getReference(String.format("skin%04d/", i / 2) + (i % 2 == 0 ? "views" : "downloads")).setValue(counts[i]);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recylerview);
    }

    private String rows() {
        shadowOf(getMainLooper()).idle();
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.skinViews, R.id.skinDownloads}) {
                // Keeps only the digits of each count's text, so a count that shows no digits
                // leaves an empty field and a double space, as in 5 30  10.
                rows += ((TextView) list.getChildAt(i).findViewById(id)).getText().toString().replaceAll("\\D", "") + " ";
            }
        }
        return rows.trim();
    }

    private void select(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // No frames here: step the drawer's slide.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // DrawerLayout.computeScroll advances its drag helper one step, and 50 steps of 20 ms
            // give the slide a full second.
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    private IntentForResult clickRow(int position) {
        rows();
        // findViewByPosition gives null for a row that is not laid out, so the position must be on
        // screen.
        list.getLayoutManager().findViewByPosition(position).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String banner(Activity activity, int frame) {
        AdView banner = (AdView) ((FrameLayout) activity.findViewById(frame)).getChildAt(0);
        return banner.getAdSize() + " " + banner.getAdUnitId();
    }

    private void openAndBack(int position) {
        Intent intent = clickRow(position).intent;
        // The main activity pauses as it would for a real launch, then receives the preview's
        // result and resumes.
        controller.pause();
        SkinRenderActivity preview = Robolectric.buildActivity(SkinRenderActivity.class, intent).setup().get();
        preview.onBackPressed();
        shadowOf(activity).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        controller.resume();
    }

    @Test
    public void splashOpensMainActivityAfterTwoSecondsAndFinishes() throws InterruptedException {
        long start = System.currentTimeMillis();
        // Left at once: opens nothing.
        Robolectric.buildActivity(SplasScreen.class).setup().destroy();
        SplasScreen splash = Robolectric.buildActivity(SplasScreen.class).setup().get();
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing() && System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second poll comes back empty, so the splash started MainActivity just once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void listsEachSkinWithPreviewCountsAndBannerThenStopsTheSpinner() {
        open("5", "30", "20", "10", "12", "2");
        // Rows follow database key order: views 5, 20, 12 with downloads 30, 10, 2.
        assertEquals("5 30 20 10 12 2", rows());
        // Row 1 is skin0001, so its image is drawable b1.
        assertEquals(R.drawable.b1, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.skinImage)).getDrawable()).getCreatedFromResId());
        assertEquals(AdSize.BANNER + " ca-app-pub-3940256099942544/6300978111", banner(activity, R.id.frameLayout));
        assertEquals(View.GONE, activity.findViewById(R.id.rotateloading).getVisibility());
        // An empty database must still hide the spinner.
        open();
        assertEquals("", rows());
        assertEquals(View.GONE, activity.findViewById(R.id.rotateloading).getVisibility());
    }

    @Test
    public void rowOpensThePreviewOfItsSkinUnderALargeBanner() {
        open("5", "30", "20", "10", "12", "2", "1", "1");
        // POS_ORGI stays 1. At first row 1 is skin0001 (POS 1, skin1); after sorting by views 20,
        // 12, 5, 1 it is skin0002 (POS 2, skin2).
        for (String expected : new String[]{"1 1 " + R.drawable.skin1, "2 1 " + R.drawable.skin2}) {
            IntentForResult started = clickRow(1);
            Intent intent = started.intent;
            assertEquals(SkinRenderActivity.class.getName() + " 21 " + expected, intent.getComponent().getClassName() + " " + started.requestCode + " "
                    + intent.getIntExtra("POS", -1) + " " + intent.getIntExtra("POS_ORGI", -1) + " " + intent.getIntExtra("SKIN_ID", -1));
            select(R.id.nav_most_view);
        }
        // The last row is the old 64x32 skin.
        SkinRenderActivity preview = Robolectric.buildActivity(SkinRenderActivity.class, clickRow(3).intent).setup().get();
        // The render area should take half the screen height, give or take a pixel.
        assertEquals(preview.getResources().getDisplayMetrics().heightPixels / 2, preview.findViewById(R.id.fullScreenCons).getLayoutParams().height, 1);
        assertEquals(AdSize.LARGE_BANNER + " ca-app-pub-3940256099942544/6300978111", banner(preview, R.id.frameBanner));
    }

    @Test
    public void openingASkinCountsAViewAndHomeReloadsEachSkinOnce() {
        // skin0001 has no views field, so its views count shows blank.
        open("5", "30", null, "10");
        select(R.id.nav_home);
        openAndBack(0);
        openAndBack(1);
        // Counts are not reread on returning from a preview.
        assertEquals("5 30  10", rows());
        select(R.id.nav_home);
        // After Home reloads, skin0000 has gone from 5 to 6 views and skin0001 from none to 1: one
        // view for each opened skin, with downloads untouched.
        assertEquals("6 30 1 10", rows());
    }

    @Test
    public void backFromThePreviewScrollsToItsRow() {
        // Twenty counts make ten skins, each with one view and one download.
        open("1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1".split(" "));
        list.scrollToPosition(8);
        openAndBack(8);
        list.scrollToPosition(0);
        controller.pause().resume();
        rows();
        // Row 8 is laid out again after a scroll to the top and a pause and resume, so the list
        // was scrolled back to the previewed row.
        assertNotNull(list.getLayoutManager().findViewByPosition(8));
    }

    @Test
    public void drawerSortsByViewsAndDownloads() {
        open("5", "30", "20", "10", "12", "2");
        select(R.id.nav_most_view);
        // Views sort descending as 20, 12, 5, and each row's downloads move with it.
        assertEquals("20 10 12 2 5 30", rows());
        select(R.id.nav_most_download);
        // Downloads 30, 10, 2 are already descending, so the first order comes back.
        assertEquals("5 30 20 10 12 2", rows());
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerLinksOpenTheirPagesExitFinishesAndTheDrawerCloses() {
        open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        String started = "";
        for (int item : new int[]{R.id.nav_moreapp, R.id.nav_rateapp, R.id.nav_policy, R.id.nav_contact}) {
            drawer.open();
            select(item);
            // Each item must also close the drawer.
            assertFalse(drawer.isOpen());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            started += intent.getAction().replace("android.intent.action.", "") + " " + intent.getScheme() + " ";
        }
        // Three items view https pages, and the contact item writes a mailto message.
        assertEquals("VIEW https VIEW https VIEW https SENDTO mailto ", started);
        select(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void convertsAnOldSkinWithMirroredLeftLimbs() {
        Bitmap old = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        // Right leg front and side, right arm front; then where they are mirrored to.
        old.setPixel(4, 20, Color.RED);
        old.setPixel(0, 20, Color.GREEN);
        old.setPixel(44, 20, Color.BLUE);
        assertTrue(SkinRender.isOldSkin(old));
        // The 64x32 input comes back as 64x64, so it no longer counts as old.
        Bitmap skin = SkinRender.convertSkin(old);
        assertFalse(SkinRender.isOldSkin(skin));
        // Each face is copied with its columns reversed. Leg front (4,20) lands at (23,52), leg
        // side (0,20) at (27,52) on the other side face, and arm front (44,20) at (39,52); (20,52)
        // stays clear because its source (7,20) was never set.
        int[] pixels = {skin.getPixel(4, 20), skin.getPixel(23, 52), skin.getPixel(27, 52), skin.getPixel(39, 52), skin.getPixel(20, 52)};
        assertArrayEquals(new int[]{Color.RED, Color.RED, Color.GREEN, Color.BLUE, 0}, pixels);
    }
}

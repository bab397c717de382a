/*
 * Shows a list of skins read from the root of the Firebase Realtime Database, pairing each child's
 * "views" and "downloads" strings with two drawables found by the child's position. The navigation
 * drawer re-sorts or reloads that list, or opens outside pages. onCreate sets up the drawer, ads,
 * push notifications and the first database listener; GetData swaps in a fresh listener, and
 * onPause detaches the current one. The field valueEventListener is shared by these three methods,
 * so it must always hold the listener currently attached to myRef. lastPos brings the list
 * position back from SkinRenderActivity through onActivityResult and is applied in onResume.
 */
package com.dalravia.minecraft.ironman.UserInterface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalravia.minecraft.ironman.Adapters.SkinAdapter;
import com.dalravia.minecraft.ironman.AdmobAds.AdmobAds;
import com.dalravia.minecraft.ironman.MyConstants;
import com.dalravia.minecraft.ironman.R;
import com.dalravia.minecraft.ironman.models.FirebaseDataModel;
import com.dalravia.minecraft.ironman.models.FirebaseMVC;
import com.onesignal.OneSignal;
import com.victor.loading.rotate.RotateLoading;

import java.util.Collections;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RecyclerView recyclerView;
    SkinAdapter skinAdapter;
    FirebaseDatabase database;
    DatabaseReference myRef;

    private FirebaseAnalytics mFirebaseAnalytics;
    RotateLoading rotateLoading;
    FirebaseDataModel firebaseDataModel;
    FirebaseMVC firebaseMVC;
    LinearLayoutManager linearLayoutManager;
    ValueEventListener valueEventListener;
    FrameLayout adFrame;
    /**
     * Index of the child being read in the current snapshot; it starts at -1 so that the first
     * increment gives 0.
     */
    int skinINT = -1;
    public static int[] imgShow = new int[50];
    /**
     * List position to scroll to when the activity resumes, set from the "POS" extra of a returned
     * result.
     */
    int lastPos = 0;

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the same task, then the
        // process is ended, so back leaves the app rather than returning to the splash screen.
        finishAffinity();
        System.exit(0);
    }

    /**
     * Replaces the listener with one whose body is the same as the one in onCreate, so keep the
     * two in step.
     */
    public void GetData() {
        // Detaching the old listener first keeps two listeners from both clearing and refilling
        // the same list on each change.
        myRef.removeEventListener(valueEventListener);
        myRef.addValueEventListener(valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Reset for each snapshot so the first child gets index 0, and the list holds each
                // skin once.
                skinINT = -1;
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                // Children arrive in the snapshot's order, and their position, not their key,
                // decides which drawables they get.
                for (DataSnapshot data : snapshot.getChildren()) {
                    skinINT++;
                    // Both counts are read as strings; getValue returns null when the child has no
                    // such field.
                    String views = data.child("views").getValue(String.class);
                    String downloads = data.child("downloads").getValue(String.class);

                    //Normal Skinleri gösterir
                    String id_name = MyConstants.TAG_NAME + skinINT;
                    //Bold Skinleri gösterir
                    String id_nameBold = "b" + skinINT;

                    // getIdentifier returns 0 when no drawable has that name. For example, the
                    // third child has skinINT 2, so it looks up TAG_NAME + "2" and "b2".
                    int id = getResources().getIdentifier(id_name, "drawable", getPackageName());
                    int id_bold = getResources().getIdentifier(id_nameBold, "drawable", getPackageName());
                    // skinINT is stored with the entry as its position, and it stays with the
                    // entry when the list is later sorted.
                    firebaseDataModel.AddDataToArrayList(downloads, views, id, id_bold, skinINT);
                    Log.i("SAYI", String.valueOf(skinINT));
                    // The adapter and layout manager are rebuilt on every pass of the loop, so the
                    // list shown grows with each child added.
                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                    recyclerView.setAdapter(skinAdapter);

                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                }

                // The spinner is hidden after the loop, even when the snapshot has no children.
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                Log.i("Marduk FINISG", "Bitti");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_home:
                // GetData clears the list again when data arrives, so home always shows a fresh
                // load in snapshot order.
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                GetData();
                break;
            case R.id.nav_most_view:
                // Sorts by view count, highest first. The comparator returns b minus a, so for a
                // at 12 and b at 30 it gives 18, which puts the entry with 30 views ahead.
                Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(), (firebaseMVC, t1) -> t1.getViewCount() - firebaseMVC.getViewCount());

                // A new adapter is built around the same firebaseDataModel, so it shows the list
                // in its newly sorted order.
                skinAdapter = new SkinAdapter(this, firebaseDataModel);
                recyclerView.setAdapter(skinAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                skinAdapter.notifyDataSetChanged();
                break;
            case R.id.nav_most_download:
                // Same descending order as above, but by download count.
                Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(), (firebaseMVC, t1) -> t1.getDownloadCount() - firebaseMVC.getDownloadCount());

                skinAdapter = new SkinAdapter(this, firebaseDataModel);
                recyclerView.setAdapter(skinAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                skinAdapter.notifyDataSetChanged();
                // Shows the number of entries in the list as a short toast.
                Toast.makeText(this, String.valueOf(firebaseDataModel.getFirebaseMVCArrayList().size()), Toast.LENGTH_SHORT).show();

                break;
            case R.id.nav_moreapp:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                startActivity(intent);
                break;
            case R.id.nav_exit:
                // Unlike back, this finishes only this activity.
                finish();
                break;
            case R.id.nav_policy:
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2021/04/privacy-policy-for-skin-ironman-for-mcpe.html"));
                startActivity(intent1);
                break;
            case R.id.nav_rateapp:
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent2);
                break;
            case R.id.nav_contact:
                Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
                intentEmail.setData(Uri.parse("mailto:support@example.com"));
                startActivity(intentEmail);
                break;

        }

        // The drawer closes after every item, including the ones that leave for another app.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    //====================================================================== ACTIVITY RESULT METHODS OVERRIDE
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 21 moves lastPos; SkinRenderActivity returns
        // its position in the "POS" extra.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            lastPos = data.getIntExtra("POS", 0);
        }
    }


    //====================================================================== RESUME METHODS OVERRIDE
    @Override
    protected void onResume() {

        // Scrolls to the position saved by onActivityResult, which runs before onResume when
        // returning from another activity.
        recyclerView.scrollToPosition(lastPos);
        super.onResume();
    }

    //====================================================================== ON CREATE METHODS OVERRIDE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is requested to show before the content view is set.
        AdmobAds.ShowInterstitialAds(this);
        setContentView(R.layout.main_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(MainActivity.this);

        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        firebaseDataModel = new FirebaseDataModel();
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.start();
        recyclerView = findViewById(R.id.recylerview);
        // Same body as the listener in GetData, except that onCancelled also hides the spinner
        // here.
        myRef.addValueEventListener(valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                skinINT = -1;
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                for (DataSnapshot data : snapshot.getChildren()) {
                    skinINT++;
                    String views = data.child("views").getValue(String.class);
                    String downloads = data.child("downloads").getValue(String.class);


                    //Normal Skinleri gösterir
                    String id_name = MyConstants.TAG_NAME + skinINT;
                    //Bold Skinleri gösterir
                    String id_nameBold = "b" + skinINT;

                    int id = getResources().getIdentifier(id_name, "drawable", getPackageName());
                    int id_bold = getResources().getIdentifier(id_nameBold, "drawable", getPackageName());
                    firebaseDataModel.AddDataToArrayList(downloads, views, id, id_bold, skinINT);
                    Log.i("SAYI", String.valueOf(skinINT));
                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);
                    recyclerView.setAdapter(skinAdapter);

                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                }

                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                Log.i("Marduk FINISG", "Bitti");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
            }
        });
        adFrame = findViewById(R.id.frameLayout);
        // The banner goes into the frame from the layout; a separate interstitial request is made
        // next.
        AdmobAds.AdmobBanner(new AdView(this), adFrame);
        AdmobAds.AdmobInterstitialRequest(this);
    }


    //====================================================================== PAUSE METHODS OVERRIDE
    @Override
    protected void onPause() {
        try {
            // Stops updates while paused, and any exception is dropped. onResume does not reattach
            // the listener; only the drawer's home item does, through GetData.
            myRef.removeEventListener(valueEventListener);
        } catch (Exception e) {
        }
        super.onPause();
    }


}

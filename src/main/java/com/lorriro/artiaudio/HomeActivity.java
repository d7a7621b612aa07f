/*
 * Runs the home screen. onCreate sets up the toolbar, the navigation drawer, a banner ad, an
 * animated background and a list that SongAdapter fills with SongProvider's songs.
 * onNavigationItemSelected sends each drawer pick to a disclaimer dialog, a store link or a share
 * chooser. Every startActivity call made through this activity adds a slide transition. Back
 * closes an open drawer first; otherwise it shows the exit dialog that buildExitDialog prepared,
 * and that dialog is rebuilt after it is declined or cancelled.
 */
package com.lorriro.artiaudio;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stored in onCreate so that menu handling can close the drawer after a pick.
     */
    private DrawerLayout drawerLayout;
    /**
     * Replaced each time buildExitDialog runs, so a back press shows the most recently built
     * dialog.
     */
    private AlertDialog exitDialog;

    /**
     * Builds the dialog without showing it. The inflated layout holds the medium ad view and
     * becomes the dialog's view only when MyApplication reports that ads should show.
     */
    private void buildExitDialog() {
        View layout = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        AdView mAdView = layout.findViewById(R.id.adView_medium);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Exit " + getString(R.string.app_name));
        if (MyApplication.getInstance().shouldShowAds())
            adb.setView(layout);
        adb.setMessage("Are you sure, you want to exit ?");
        adb.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming dismisses the dialog and then ends this activity.
                finish();
            }
        });
        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A button press already dismisses an AlertDialog, so this only prepares a fresh
                // dialog, with a new ad request, for the next back press.
                buildExitDialog();
            }
        });
        adb.setCancelable(true);
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by back or by an outside touch also rebuilds the dialog, so
                // exitDialog stays ready for later.
                buildExitDialog();
            }
        });
        exitDialog = adb.create();
    }

    /**
     * Runs after setContentView, which findViewById needs in order to find the banner.
     */
    public void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    protected void overrideTransition() {
        this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_disclaimer) {
            showDisclaimer();
        } else if (id == R.id.nav_moreapps) {
            openMoreApps();
        } else if (id == R.id.nav_rate_us) {
            // The market scheme opens the store app on this package's page.
            Uri mUri = Uri.parse("market://details?id=" + getPackageName());
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            // NO_HISTORY keeps the opened page from staying on the back stack once the user leaves
            // it.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.nav_share) {
            shareApp();
        }
        // Every menu pick ends here, so the drawer closes and the item is reported as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void shareApp() {
        try {
            // The message ends with a web link to this package's store page.
            String shareBody = "Download " + getResources().getString(R.string.app_name)
                    + " for android phone  Free Download now !!! \nhttp://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Any app that accepts plain text can be picked; a failure is only logged.
            startActivity(Intent.createChooser(sharingIntent, "Share App"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The slide transition follows each start made here, including the store links and the
        // share chooser.
        super.startActivity(intent);
        overrideTransition();
    }

    @Override
    public void onBackPressed() {
        // Looked up again instead of using drawerLayout; both refer to the drawer_layout view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, back does not finish the activity directly; the exit dialog
            // decides.
            displayExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before any findViewById call below.
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            // Non-null only after setSupportActionBar has installed the toolbar.
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }
        // Built early, so a back press right after startup has a dialog to show.
        buildExitDialog();
        loadBannerAd();
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        RecyclerView recyclerView = findViewById(R.id.partlistview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SongProvider provider = new SongProvider();
        ArrayList<Song> songs = provider.getSongs();

        // The adapter receives the RecyclerView itself as well as the songs.
        SongAdapter adapter = new SongAdapter(this, songs, recyclerView);
        recyclerView.setAdapter(adapter);
        RelativeLayout mainlayout = findViewById(R.id.main);
        BackgroundAnimator.animateBackground(mainlayout);


    }
    private void openMoreApps() {
        try {
            // The inner catch falls back to a web page; the outer catch shows a toast if that also
            // throws.
            Uri mUri = Uri.parse("market://search?q=pub:Example+Studio");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(mIntent);
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Something went wrong in memory !", Toast.LENGTH_SHORT).show();
        }

    }

    private void displayExitDialog() {
        // The dialog is null until buildExitDialog has run in onCreate.
        if (exitDialog != null)
            exitDialog.show();
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    private void showDisclaimer() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Disclaimer");
        builderSingle.setMessage(getResources().getString(R.string.discl));
        builderSingle.setPositiveButton("OK", null);
         builderSingle.setIcon(R.mipmap.ic_launcher);
        builderSingle.show();
    }
}

/*
 * Drives HomeActivity under Robolectric through the launch screen, a row tap, each drawer item and
 * the back button. Every test starts from a freshly set-up activity. Drawer items are chosen
 * through the NavigationView menu. Then the main looper's clock and the drawer's scroll are
 * stepped by hand until the drawer has shut. Started activities are read back from the shadow
 * rather than launched, so each assertion looks at the intent HomeActivity built.
 */
package com.lorriro.artiaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private DrawerLayout drawer;

    @Before
    public void launch() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer = home.findViewById(R.id.drawer_layout);
        // Runs whatever the activity posted to the main thread during setup, so that work is done
        // before any test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int item) {
        // Opened without animation, so the drawer is fully open at once and only its closing has
        // to be stepped through.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Fires the item's selection listener as a tap in the drawer would, without touching any
        // view.
        nav.getMenu().performIdentifierAction(item, 0);
        assertDrawerCloses();
    }

    /** Runs the frames of the drawer's slide: the host draws none, so computeScroll is called here. */
    private void assertDrawerCloses() {
        // 30 frames of 20 ms give the slide 600 ms of clock to finish; a slide still running after
        // that fails the assertion.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startShowsTitleAnimatedBackgroundAndTheSongs() {
        assertEquals("Aarti Audio", home.getSupportActionBar().getTitle());
        assertTrue(((AnimationDrawable) home.findViewById(R.id.main).getBackground()).isRunning());
        RecyclerView list = home.findViewById(R.id.partlistview);
        // 19 rows, one for each song that SongProvider returns.
        assertEquals(19, list.getAdapter().getItemCount());
        ArrayList<Song> songs = new SongProvider().getSongs();
        // Only rows that are laid out have a view holder; the first three must show the provider's
        // titles in order.
        for (int i = 0; i < 3; i++) {
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(songs.get(i).getTitle(), row.getText().toString());
        }
    }

    @Test
    public void tapOnRowOpensPlayScreenOnThatSong() {
        RecyclerView list = home.findViewById(R.id.partlistview);
        // The click goes through SongAdapter's shared row listener, so position 2 must arrive as
        // the "id" extra.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayScreen.class.getName(), sent.getComponent().getClassName());
        assertEquals(2, sent.getIntExtra("id", -1));
        assertEquals(19, ((ArrayList<?>) sent.getSerializableExtra("data")).size());
        // The tap must also leave the slide-in and slide-out animations pending on HomeActivity.
        assertEquals(R.anim.slide_from_right, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_to_left, shadowOf(home).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void drawerShowsDisclaimerAndSharesTheApp() {
        select(R.id.nav_disclaimer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's message view must hold the disclaimer string resource word for word.
        assertEquals(home.getString(R.string.discl), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        select(R.id.nav_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser; the send intent inside it carries the text, which must
        // name the app's package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lorriro.artiaudio"));
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStoreOrElseTheWeb() {
        // Nothing has been registered yet, and Robolectric lets any intent start, so the market:
        // link is the one that gets through.
        select(R.id.nav_rate_us);
        assertEquals("market://details?id=com.lorriro.artiaudio",
                shadowOf(home).getNextStartedActivity().getDataString());
        select(R.id.nav_moreapps);
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        // From here on, startActivity throws ActivityNotFoundException for an intent that no
        // activity resolves. Only the two web links below get a fake browser, so both items must
        // fall back from market: to http.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        for (String web : new String[] {"http://play.google.com/store/apps/details?id=com.lorriro.artiaudio",
                "http://play.google.com/store/apps/developer?id=Example+Studio"}) {
            // Each intent must match the web link HomeActivity builds exactly, or it resolves to
            // nothing and the fallback fails as well.
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        select(R.id.nav_rate_us);
        assertEquals("http", shadowOf(home).getNextStartedActivity().getData().getScheme());
        select(R.id.nav_moreapps);
        assertEquals("http", shadowOf(home).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksBeforeExit() {
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back only closes it and shows no dialog.
        home.onBackPressed();
        assertDrawerCloses();
        assertEquals(null, ShadowDialog.getLatestDialog());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button dismisses the question and keeps the activity; the next back must
        // build a fresh dialog rather than reuse this one.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(exit, again);
        // Only the positive button finishes the activity.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}

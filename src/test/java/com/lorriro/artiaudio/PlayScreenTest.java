/*
 * Drives PlayScreen under Robolectric with the full SongProvider list and an index, as SongAdapter
 * sends them. Before each test, every raw sound is registered with ShadowMediaPlayer and a
 * listener counts the players created. The tests press buttons and advance the main looper's fake
 * clock so playback moves and songs complete. They read back the title, button images, seek bar,
 * toasts, dialogs, system settings and written files. The share and set-as tests also fake the
 * package manager, permissions and app ops to steer PlayScreen down each branch.
 */
package com.lorriro.artiaudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

    /**
     * The index here is the id PlayScreen is opened with; the tests below rely on index 2 being
     * vishnudev, 4 shivji and 7 krishna.
     */
    private final ArrayList<Song> songs = new SongProvider().getSongs();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts every MediaPlayer that Robolectric creates, through the listener set in the setup
     * below.
     */
    private final int[] playersCreated = {0};
    private PlayScreen play;

    @Before
    public void giveTheHostTheSounds() {
        // Robolectric decodes no audio: each sound is 10 s long for the host's MediaPlayer.
        for (Song song : songs) {
            // MediaInfo(10000, 0) means a 10000 ms duration and no preparation delay. It is keyed
            // by the same android.resource URI the app plays, so a player given any other source
            // finds no info.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri(song.getFileName())),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> playersCreated[0]++);
    }

    private static Uri uri(String fileName) {
        // The package is written out, so this matches the URI RingtoneSetter builds only while the
        // app id stays com.lorriro.artiaudio.
        return Uri.parse("android.resource://com.lorriro.artiaudio/raw/" + fileName);
    }

    private void open(int id) {
        Intent intent = new Intent(app, PlayScreen.class).putExtra("data", songs).putExtra("id", id);
        // setup runs create, start, post-create and resume, then makes the window visible.
        play = Robolectric.buildActivity(PlayScreen.class, intent).setup().get();
    }

    private void click(int id) {
        play.findViewById(id).performClick();
        // Idling runs whatever the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String title() {
        return ((TextView) play.findViewById(R.id.tv_title)).getText().toString();
    }

    private void assertSong(int index, int playButtonImage) {
        // PlayScreen shows the title inside double quotes.
        assertEquals("\"" + songs.get(index).getTitle() + "\"", title());
        ImageView button = play.findViewById(R.id.btn_pause_play);
        // pod_pause shows while a song plays and pod_play while it is paused.
        assertEquals(playButtonImage, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    private SeekBar seekBar() {
        return play.findViewById(R.id.seekbar);
    }

    @Test
    public void opensOnTheSongWithoutAPlayer() {
        open(3);
        assertEquals("\"हनुमानजी की आरती \"", title());
        // No MediaPlayer exists until the first press of play, and that press creates exactly one.
        assertEquals(0, playersCreated[0]);
        click(R.id.btn_pause_play);
        assertEquals(1, playersCreated[0]);
    }

    @Test
    public void playPauseAndSeekBar() {
        open(0);
        click(R.id.btn_pause_play);
        assertSong(0, R.drawable.pod_pause);
        // The bar's max is the 10000 ms duration registered in setup, so progress is counted in
        // milliseconds.
        assertEquals(10000, seekBar().getMax());
        idle(3000);
        // 3000 ms of clock move the bar to about 3000, within 100 ms.
        assertEquals(3000, seekBar().getProgress(), 100);
        click(R.id.btn_pause_play);
        assertSong(0, R.drawable.pod_play);

        // A drag to three quarters of the bar seeks the paused player there.
        SeekBar bar = seekBar();
        // x sits three quarters of the way along the track between the paddings, so the drag lands
        // on 0.75 × 10000 = 7500.
        float y = bar.getHeight() / 2f, x = bar.getPaddingLeft() + 0.75f * (bar.getWidth()
                - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Down at the track's left end, then a move to x and up there, make one full drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(7500, bar.getProgress(), 100);
        int dragged = bar.getProgress();
        idle(2000);
        // While paused the player doesn't advance, so 2 s later the bar still shows the dragged
        // value.
        assertEquals(dragged, bar.getProgress());
    }

    @Test
    public void nextWrapsAndPreviousStopsAtTheFirst() {
        // 18 is the last of the 19 songs: next wraps round to 0 and plays, while previous on song
        // 0 stays on 0.
        open(18);
        click(R.id.btn_next);
        assertSong(0, R.drawable.pod_pause);
        click(R.id.btn_previous);
        assertSong(0, R.drawable.pod_pause);
        // Next to 1 and then previous back to 0 show that previous does step back from a later
        // song.
        click(R.id.btn_next);
        click(R.id.btn_previous);
        assertSong(0, R.drawable.pod_pause);
        click(R.id.btn_next);
        assertSong(1, R.drawable.pod_pause);
    }

    @Test
    public void completionPlaysTheNextAndAfterTheLastLoadsTheFirstPaused() {
        open(17);
        click(R.id.btn_pause_play);
        // 10500 ms carry song 17 past its 10000 ms end; it completes and song 18 starts playing.
        idle(10500);
        assertSong(18, R.drawable.pod_pause);
        // Song 18 is the last, so its completion loads song 0 but leaves it paused, showing the
        // play image.
        idle(10000);
        assertSong(0, R.drawable.pod_play);
    }

    @Test
    public void repeatOneSwapsItsIconAndReplays() {
        open(5);
        // One tap turns repeat-one on; the second tap below turns it off and restores the plain
        // repeat icon.
        click(R.id.float_repeat);
        ImageView repeat = play.findViewById(R.id.float_repeat);
        assertEquals(R.drawable.ic_repeat_one_black_24dp, shadowOf(repeat.getDrawable()).getCreatedFromResId());
        click(R.id.btn_pause_play);
        idle(10500);
        assertSong(5, R.drawable.pod_pause);
        // After 10.5 s the same song has restarted, so progress is about 500 ms; the delta of 500
        // accepts anything from 0 to 1000.
        assertEquals(500, seekBar().getProgress(), 500);
        click(R.id.float_repeat);
        assertEquals(R.drawable.ic_repeat_black_24dp, shadowOf(repeat.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void upArrowAndBackFinish() {
        open(0);
        // The up arrow arrives as android.R.id.home; PlayScreen must report it handled and finish.
        assertTrue(play.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(play.isFinishing());
        open(1);
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    @Test
    public void shareSendsACopyOfTheSoundOrToasts() throws Exception {
        open(2);
        click(R.id.float_fav);
        // Nothing resolves an audio send yet, so share only shows a toast.
        assertEquals("No apps can perform this operation", ShadowToast.getTextOfLatestToast());

        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "Player";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("audio/*"), player);
        click(R.id.float_fav);
        Intent chooser = shadowOf(play).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider URI for temp/tone.mp3 under the app's files directory, and
        // the file's bytes must equal song 2's raw sound.
        assertEquals("content://com.lorriro.artiaudio.fileprovider/temp/tone.mp3", stream.toString());
        byte[] copy = Files.readAllBytes(new File(app.getFilesDir(), "temp/tone.mp3").toPath());
        assertArrayEquals(readRaw("vishnudev"), copy);
    }

    private byte[] readRaw(String fileName) throws Exception {
        // Reads the raw resource through the same android.resource URI form, so the bytes compared
        // are the ones the app copies.
        try (InputStream in = app.getContentResolver().openInputStream(uri(fileName))) {
            return in.readAllBytes();
        }
    }

    private void chooseSetAs(int item) {
        click(R.id.float_set);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Four choices in this order: ringtone, notification, alarm, and a saved copy; item is the
        // position clicked.
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        // performItemClick with a null view fires the dialog's item listener as a tap on that
        // position would.
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setAsRingtoneNotificationAlarmOrSavedCopy() throws Exception {
        // Storage is granted first, so no permission request comes before the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(7);
        // Indexed by item: each choice must write the matching Settings.System key.
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.ringtone_set, R.string.notification_set, R.string.alarm_set};
        for (int item = 0; item < 3; item++) {
            chooseSetAs(item);
            // Song 7's raw sound is krishna, and each key must hold its android.resource URI.
            assertEquals(uri("krishna").toString(), Settings.System.getString(app.getContentResolver(), settings[item]));
            assertEquals(app.getString(toasts[item]), ShadowToast.getTextOfLatestToast());
        }
        chooseSetAs(3);
        // The fourth choice copies the sound under external storage as Aarti
        // Audio/ringtones/GaneshRingtones_krishna, with no extension.
        File copy = new File(Environment.getExternalStorageDirectory(), "Aarti Audio/ringtones/GaneshRingtones_krishna");
        assertArrayEquals(readRaw("krishna"), Files.readAllBytes(copy.toPath()));
        assertEquals("Download successfully.", ShadowToast.getTextOfLatestToast());

        // A plain file where the ringtones folder should be: the copy can't be written.
        assertTrue(copy.delete() && copy.getParentFile().delete() && copy.getParentFile().createNewFile());
        chooseSetAs(3);
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsAsksForStorageThenForWriteSettings() {
        open(4);
        click(R.id.float_set);
        // Without storage permission, set-as first asks for it with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(play).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // A denial ends in a toast and nothing is set.
        play.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot set ringtone.", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for WRITE_SETTINGS leaves the app unable to write system settings. So
        // choosing alarm first shows a dialog, whose positive button opens the system page for
        // result code 100.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        chooseSetAs(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals(100, settings.requestCode);

        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result code 0 doesn't matter: once the op is allowed, coming back from the settings
        // page sets song 4's shivji as the alarm.
        shadowOf(play).receiveResult(settings.intent, 0, null);
        assertEquals(uri("shivji").toString(), Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
    }
}

/*
 * Boots the app the way a launcher would, on Robolectric's fake device, and saves pictures of what
 * it draws. The launcher activity's class is looked up by name from the manifest's launch intent
 * and set up fully. Its window's decor view is drawn into a bitmap and compressed to PNG. A chosen
 * row is tapped through the real list, so the PlayScreen picture gets the intent SongAdapter
 * built.
 */
package com.lorriro.artiaudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric: `mvn -q test -Dtest=Start [-Dsong=N]`. It launches the
 * activity of the manifest's launcher intent and writes target/home.png; with -Dsong=N it taps row
 * N and writes target/play.png of the PlayScreen that the tap started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        screenshot(home, "target/home.png");
        String song = System.getProperty("song");
        // An unset or empty song property stops after the home picture; a value that is not an
        // integer makes parseInt throw.
        if (song != null && !song.isEmpty()) {
            RecyclerView list = home.findViewById(R.id.partlistview);
            int row = Integer.parseInt(song);
            // Scrolling first lays the row out, so it has a view holder to tap.
            list.scrollToPosition(row);
            shadowOf(home.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent sent = shadowOf(home).getNextStartedActivity();
            // Robolectric records started activities without launching them, so PlayScreen is
            // built here from the recorded intent.
            screenshot(Robolectric.buildActivity(PlayScreen.class, sent).setup().get(), "target/play.png");
        }
    }

    static void screenshot(Activity activity, String file) throws Exception {
        shadowOf(activity.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored; the path is relative to the working
            // directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}

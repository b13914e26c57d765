/*
 * Runs the whole start sequence: the local catalogue server comes up, the activity is built, the
 * service intent it started is handed to a real ServiceSongData, and once the stored state leaves
 * 0 the main looper is advanced so page 1 builds its list. Each tab is then selected and drawn
 * into an ARGB bitmap saved as PNG; native graphics mode makes the drawing produce real pixels.
 */
package com.drabedex.android.poetry100;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.down.Catalogue;
import com.drabedex.android.poetry100.down.ServiceSongData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric playing Android and the stand-in of stubs/ serving the
 * catalogue; it writes a screenshot of each tab to target/. The README's start command runs it;
 * the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        HttpServer server = Catalogue.serve();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        // Robolectric does not run started services on its own, so the intent goes to a service
        // controller, with start id 1.
        Robolectric.buildService(ServiceSongData.class, started).create().startCommand(0, 1);
        // main_data stays 0 until the service's load has stored a catalogue.
        Catalogue.waitFor(() -> StorageUtils.getInt(activity, "main_data") != 0);
        // Page 1 picks the catalogue up at its next refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        for (int i = 0; i < 3; i++) {
            tabHost.setCurrentTab(i);
            activity.getSupportFragmentManager().executePendingTransactions();
            // Runs the work the tab switch posted on the main looper before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The decor view has its laid-out size; a width or height of 0 would make createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Writes tab1.png to tab3.png; target/ must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/tab" + (i + 1) + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // stop(0) closes at once, freeing port 8765.
        server.stop(0);
    }
}

/*
 * Drives FragmentPage1 inside a real MainActivity: with the catalogue stored before start it
 * checks header, rows and how progress broadcasts change a row; with none stored it checks the
 * empty layout, the retry button starting ServiceSongData, and that a catalogue stored later shows
 * after one refresh period.
 */
package com.drabedex.android.poetry100.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.poetry100.MainActivity;
import com.drabedex.android.poetry100.adapter.SongViewHolder;
import com.drabedex.android.poetry100.down.Catalogue;
import com.drabedex.android.poetry100.down.ServiceSongData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentPage1Test {

    /**
     * setup runs the activity to resumed, so page1 has its views and its tasks posted.
     */
    static FragmentPage1 open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same tag that GridItemClickListener looks up.
        return (FragmentPage1) activity.getSupportFragmentManager().findFragmentByTag("page1");
    }

    /**
     * The server is needed only while ServiceSongData fetches, so it stops right after the load.
     */
    static void loadCatalogue() throws Exception {
        HttpServer server = Catalogue.serve();
        Catalogue.load();
        server.stop(0);
    }

    @Test
    public void storedCatalogueShowsHeaderSongsAndDownloadProgress() throws Exception {
        loadCatalogue();
        FragmentPage1 page = open();

        assertEquals(View.GONE, page.emptyLayout.getVisibility());
        assertEquals("每天一首古诗", ((TextView) page.headerView).getText().toString());
        // One header plus the ten songs ServiceSongDataTest lists.
        assertEquals(1 + 10, page.listView.getCount());
        // Child 0 is the header, so child 2 is the second song; its download icon shows before any
        // download.
        SongViewHolder holder = (SongViewHolder) page.listView.getChildAt(2).getTag();
        assertEquals("春晓", holder.nameText.getText().toString());
        assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());

        // Position 1 is song index 1, the row at child 2: broadcast positions carry no header
        // offset.
        Intent progress = new Intent("com.drabedex.android.poetry100.down.downlist").putExtra("position", 1);
        page.context.sendBroadcast(progress.putExtra("progress", 40));
        // The broadcast reaches the receiver through the main looper, so it must run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
        assertEquals(40, holder.progressBar.getProgress());
        // The same intent again, with putExtra replacing 40 by 100.
        page.context.sendBroadcast(progress.putExtra("progress", 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, holder.progressBar.getVisibility());
        assertEquals(View.VISIBLE, holder.statusText.getVisibility());
        assertEquals("已下载", holder.statusText.getText().toString());
    }

    @Test
    public void withoutDataRetryLoadsAndDataArrivingWhileOpenIsShown() throws Exception {
        FragmentPage1 page = open();
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());

        // Drops the ServiceSongData start from activity start-up, so the next started service is
        // the one the click made.
        shadowOf(page.getActivity()).clearStartedServices();
        page.actionButton.performClick();
        assertEquals(ServiceSongData.class.getName(),
                shadowOf(page.getActivity()).getNextStartedService().getComponent().getClassName());

        loadCatalogue();
        // One refresh period lets PageRefreshTask see the stored state and build the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(page.delayMillis));
        assertEquals(View.GONE, page.emptyLayout.getVisibility());
        assertEquals(1 + 10, page.listView.getCount());
    }
}

/*
 * Checks the downloads tab: rows saved to the database stay unseen until the update flag is set;
 * then the page's periodic refresh clears the flag, hides the empty layout and lists only finished
 * downloads, newest first, and a click starts a view intent for the file. Time is advanced on the
 * main looper, so the one-second refresh runs with no real waiting.
 */
package com.drabedex.android.poetry100.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.drabedex.android.poetry100.MainActivity;
import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.FileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentPage3Test {

    /**
     * Writes a download row straight to the database, without DownloadService; states, progress
     * and updateTime decide whether and where the row is listed.
     */
    static void saveFile(MainActivity activity, String name, int states, int progress, long updateTime) {
        FileModel file = new FileModel();
        file.setUrl("http://localhost:8765/mp4/" + name + ".mp4");
        file.setName(name);
        file.setPath("/sdcard/qinbao/mp4/" + name);
        file.setStates(states);
        file.setProgress(progress);
        file.setUpdateTime(updateTime);
        SongDatabase.saveFile(activity, file);
    }

    @Test
    public void listsFinishedDownloadsNewestFirstOnceTheFlagIsSetAndPlaysThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        activity.getSupportFragmentManager().executePendingTransactions();
        FragmentPage3 page = (FragmentPage3) activity.getSupportFragmentManager().findFragmentByTag("page3");
        View empty = page.rootView.findViewById(R.id.no_network_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Two finished rows with times 1 and 2, then a partial row with state 1 at 40 percent that
        // must stay out of the list.
        saveFile(activity, "old", 0, 100, 1);
        saveFile(activity, "new", 0, 100, 2);
        saveFile(activity, "partial", 1, 40, 3);
        // Two seconds cover two refresh runs, which still list nothing while the flag is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, page.listView.getCount());

        // Flag 1 is what a finished download sets (DownloadServiceTest); the next refresh reloads
        // the list and sets the flag back to 0.
        StorageUtils.setUpdateFlag(activity, "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, StorageUtils.getUpdateFlag(activity));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, page.listView.getCount());
        // Newest first: updateTime 2 comes before 1.
        assertEquals("new", page.getAdapter().getItem(0).getName());
        assertEquals("old", page.getAdapter().getItem(1).getName());

        // Position 0 is the first row, as this list has no header.
        page.listView.performItemClick(page.listView.getChildAt(0), 0, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("file:///sdcard/qinbao/mp4/new", played.getDataString());
        assertEquals("video/mp4", played.getType());
    }
}

/*
 * Loads the catalogue, opens the category tab and checks that the grid lists only categories with
 * state 0, then clicks the second one and checks that the songs tab is selected and scrolled to
 * that category's first song.
 */
package com.drabedex.android.poetry100.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.drabedex.android.poetry100.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPage2Test {

    @Test
    public void gridShowsStateZeroCategoriesAndAClickShowsTheirFirstSong() throws Exception {
        FragmentPage1Test.loadCatalogue();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        FragmentManager manager = activity.getSupportFragmentManager();
        tabHost.setCurrentTab(1);
        manager.executePendingTransactions();
        // Runs the work posted during the tab switch before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPage2 page = (FragmentPage2) manager.findFragmentByTag("page2");

        // 774 and 776 are not 0; 20 has no songs and is not stored.
        assertEquals(2, page.gridView.getCount());
        assertEquals("推荐", ((TextView) page.gridView.getChildAt(0)).getText().toString());
        assertEquals("唐诗", ((TextView) page.gridView.getChildAt(1)).getText().toString());

        // Position 1 picks the second category; GridItemClickListener then selects tab 0 and
        // scrolls page1's list.
        page.gridView.performItemClick(page.gridView.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPage1 songs = (FragmentPage1) manager.findFragmentByTag("page1");
        assertEquals(0, tabHost.getCurrentTab());
        // 唐诗's first song is the third, after the header.
        assertEquals(3, songs.listView.getFirstVisiblePosition());
    }
}

/*
 * Starts MainActivity under Robolectric and checks its tabs: each of tabs 0 to 2 must show the
 * expected fragment class, resumed, the labels must come in a fixed order, and start-up must have
 * launched ServiceSongData. Each tab switch is forced through executePendingTransactions before
 * the fragment is looked up by the current tab's tag.
 */
package com.drabedex.android.poetry100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.drabedex.android.poetry100.down.ServiceSongData;
import com.drabedex.android.poetry100.fragment.FragmentPage1;
import com.drabedex.android.poetry100.fragment.FragmentPage2;
import com.drabedex.android.poetry100.fragment.FragmentPage3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreePagesOnTabsAndLoadsTheCatalogue() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        Class<?>[] pages = {FragmentPage1.class, FragmentPage2.class, FragmentPage3.class};
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            tabHost.setCurrentTab(i);
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            // isResumed proves the page reached onResume, not just that it was created.
            assertTrue(pages[i].isInstance(page) && page.isResumed());
            // Robolectric keeps a TabHost's tabs in its shadow, not in the TabWidget.
            labels.add(shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getIndicatorLabel());
        }
        // List.toString joins the labels in tab order 0 to 2, so the order is part of the check.
        assertEquals("[儿歌, 分类, 下载]", labels.toString());
        // getNextStartedService takes the earliest intent not yet taken, so ServiceSongData must
        // be the first service the activity starts.
        assertEquals(ServiceSongData.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}

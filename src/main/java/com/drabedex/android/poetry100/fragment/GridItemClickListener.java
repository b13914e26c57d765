/*
 * Jumps from the category grid to the songs tab: it selects tab 0, forces the pending fragment
 * switch so FragmentPage1 exists, then scrolls that page's list to the first song whose category
 * name equals the clicked category's.
 */
package com.drabedex.android.poetry100.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.poetry100.domain.AgeEntity;

import java.util.List;

/**
 * A click on a category shows the songs tab at the category's first song.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentPage2 page;
    private final List<AgeEntity> ages;

    public GridItemClickListener(FragmentPage2 page, List<AgeEntity> ages) {
        this.page = page;
        this.ages = ages;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String catname = ages.get(position).getCatname();
        FragmentManager manager = page.getFragmentManager();
        ((FragmentTabHost) page.getActivity().findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // setCurrentTab above only queues the fragment switch; this runs it now, so
        // findFragmentByTag below finds page1.
        manager.executePendingTransactions();
        FragmentPage1 songsPage = (FragmentPage1) manager.findFragmentByTag("page1");
        // Songs are scanned in list order, so the first match is the category's first song; with
        // no match the list stays where it was.
        for (int i = 0; i < songsPage.songs.size(); i++) {
            if (catname.equals(songsPage.songs.get(i).getCatName())) {
                // ListView positions include header rows, e.g. song index 2 with one header
                // selects position 3.
                songsPage.listView.setSelection(i + songsPage.listView.getHeaderViewsCount());
                return;
            }
        }
    }
}

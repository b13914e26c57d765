/*
 * Polls every page.delayMillis: while the page has no adapter it waits for a stored catalogue
 * state, then hides the empty layout, adds the header and builds the adapter; every later run only
 * refreshes the list.
 */
package com.drabedex.android.poetry100.fragment;

import android.view.View;

import com.drabedex.android.poetry100.common.StorageUtils;

/**
 * Runs every delayMillis while FragmentPage1 is shown: sets the list up once the catalogue is
 * stored, and refreshes it after that.
 */
public class PageRefreshTask implements Runnable {
    private final FragmentPage1 page;

    public PageRefreshTask(FragmentPage1 page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.adapter != null) {
            page.refreshList();
        } else {
            int stat = StorageUtils.getInt(page.context, "main_data");
            // ServiceSongDataTest sees 2 after a load with an unchanged version and 3 after a new
            // one; 0 stays while nothing is stored.
            if (stat == 2 || stat == 3) {
                page.emptyLayout.setVisibility(View.GONE);
                page.addHeader();
                // The header goes in before setupAdapter, which ListView needs before Android 4.4.
                page.listView.addHeaderView(page.headerView);
                page.setupAdapter();
            }
        }
        page.handler.postDelayed(this, page.delayMillis);
    }
}

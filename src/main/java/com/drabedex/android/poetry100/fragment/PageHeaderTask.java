/*
 * Copies the saved banner into the list's header TextView and reposts itself after
 * page.delayMillis, so the header follows the latest saved banner; it never stops itself.
 */
package com.drabedex.android.poetry100.fragment;

import android.widget.TextView;

import com.drabedex.android.poetry100.common.PreferenceManager;

/**
 * Runs every delayMillis while FragmentPage1 is shown: shows the banner last saved by
 * ServiceSongData.
 */
public class PageHeaderTask implements Runnable {
    private final FragmentPage1 page;

    public PageHeaderTask(FragmentPage1 page) {
        this.page = page;
    }

    @Override
    public void run() {
        ((TextView) page.headerView).setText(PreferenceManager.getInstance(page.context).getString("banner"));
        page.handler.postDelayed(this, page.delayMillis);
    }
}

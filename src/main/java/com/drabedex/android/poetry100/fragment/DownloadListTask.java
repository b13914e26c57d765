/*
 * Redraws FragmentPage3 and reposts itself on the page's handler one second later, so the loop
 * ends at the first run after autoRefresh turns false.
 */
package com.drabedex.android.poetry100.fragment;

/**
 * Runs every second while FragmentPage3 is shown and autoRefresh is on.
 */
public class DownloadListTask implements Runnable {
    private final FragmentPage3 page;

    public DownloadListTask(FragmentPage3 page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.notifyDataChanged();
        if (page.autoRefresh) {
            page.handler.postDelayed(this, 1000);
        }
    }
}

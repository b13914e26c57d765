/*
 * Starts ServiceSongData from the retry button to fetch and store the catalogue; the list appears
 * later, when PageRefreshTask sees the stored state.
 */
package com.drabedex.android.poetry100.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.poetry100.down.ServiceSongData;

/**
 * 重试: loads the catalogue again.
 */
public class PageClickListener implements View.OnClickListener {
    private final FragmentPage1 page;

    public PageClickListener(FragmentPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.context.startService(new Intent(page.context, ServiceSongData.class));
    }
}

/*
 * Turns each progress broadcast into an update of FragmentPage1: it reads the song's list index
 * and percent from the intent, stores the percent on the matching SongEntity and asks the page to
 * redraw that row.
 */
package com.drabedex.android.poetry100.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.poetry100.domain.SongEntity;

/**
 * Receives the download progress that DownloadCallback sends for a song of the list.
 */
public class DownloadListReceiver extends BroadcastReceiver {
    private final FragmentPage1 page;

    public DownloadListReceiver(FragmentPage1 page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing position gives -1, which the range check below drops; a missing progress
        // counts as 0.
        int position = intent.getIntExtra("position", -1);
        int progress = intent.getIntExtra("progress", 0);
        // The position is the song's index when its download was asked for.
        if (position >= 0 && position < page.songs.size()) {
            SongEntity song = page.songs.get(position);
            song.setProgress(progress);
            page.onDownloadProgress(song, progress, position);
        }
    }
}

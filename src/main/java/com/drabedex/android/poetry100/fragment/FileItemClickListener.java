/*
 * Plays a downloaded file by asking Android for any app that views mp4 video; clicks on this list
 * and on SongItemClickListener's list both go through play.
 */
package com.drabedex.android.poetry100.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A click on a download plays it.
 */
public class FileItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentPage3 page;

    public FileItemClickListener(FragmentPage3 page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes page.downloads with no header offset, unlike the song list.
        play(page.getActivity(), page.downloads.get(position).getPath());
    }

    static void play(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
        context.startActivity(intent);
    }
}

/*
 * Chooses per song row: a song with a stored path is played through FileItemClickListener.play,
 * otherwise DownloadService is asked to download its mp4 URL, with the song's list index and a
 * FileModel carrying URL and name.
 */
package com.drabedex.android.poetry100.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.poetry100.down.DownloadService;
import com.drabedex.android.poetry100.domain.FileModel;
import com.drabedex.android.poetry100.domain.SongEntity;

/**
 * A click on a song downloads it, or plays it once it is downloaded.
 */
public class SongItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentPage1 page;

    public SongItemClickListener(FragmentPage1 page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header.
        int index = position - page.listView.getHeaderViewsCount();
        // A click on the header gives a negative index, e.g. position 0 with one header gives -1,
        // and is ignored.
        if (index < 0) {
            return;
        }
        SongEntity song = page.songs.get(index);
        // A null path means the song has no downloaded file yet.
        if (song.getPath() != null) {
            FileItemClickListener.play(page.context, song.getPath());
        } else {
            FileModel file = new FileModel();
            file.setUrl(song.getMp4());
            file.setName(song.getName());
            // The index passed here is the list index without the header offset.
            DownloadService.requestDownload(page.context, index, song.getMp4(), file);
        }
    }
}

/*
 * Renders each song row from a SongEntity's name and progress. It inflates song_item only when
 * there is no row to reuse, and it keeps the row's views in a SongViewHolder tag. The progress
 * decides which of three views is shown: the download icon, the progress bar or the status text.
 */
package com.drabedex.android.poetry100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.domain.SongEntity;

import java.util.List;

/**
 * 儿歌列表: a row shows the song and its download state, as FragmentPage1.updateProgress does.
 */
public class SongListAdapter extends ArrayAdapter<SongEntity> {

    public SongListAdapter(Context context, List<SongEntity> songs) {
        super(context, R.layout.song_item, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.song_item, parent, false);
            // The holder's constructor stores itself as the row's tag, so the instance need not be
            // kept here; getTag below finds it.
            new SongViewHolder(row);
        }
        SongViewHolder holder = (SongViewHolder) row.getTag();
        SongEntity song = getItem(position);
        int progress = song.getProgress();
        holder.nameText.setText(song.getName());
        // Exactly one of the three views shows for 0 to 100: 0 gives the icon, 1 to 99 the bar,
        // and 100 the status text. For example, 42 hides the icon and the text and fills the bar
        // to 42. A value outside 0 to 100 shows none of them.
        holder.downloadIcon.setVisibility(progress == 0 ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        holder.progressBar.setProgress(progress);
        holder.statusText.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);
        return row;
    }
}

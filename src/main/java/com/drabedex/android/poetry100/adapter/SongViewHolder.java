/*
 * Looks up a song_item row's four child views once, so a reused row can be filled without
 * searching its view tree again.
 */
package com.drabedex.android.poetry100.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.android.poetry100.R;

/**
 * The views of one song row, kept as the row's tag.
 */
public class SongViewHolder {
    public TextView nameText;
    public ImageView downloadIcon;
    public ProgressBar progressBar;
    public TextView statusText;

    SongViewHolder(View row) {
        nameText = (TextView) row.findViewById(R.id.song_name);
        downloadIcon = (ImageView) row.findViewById(R.id.download_icon);
        progressBar = (ProgressBar) row.findViewById(R.id.progress_bar);
        statusText = (TextView) row.findViewById(R.id.status_text);
        // Setting the tag here is what lets SongListAdapter cast row.getTag() to this type. A row
        // built without this constructor has no holder.
        row.setTag(this);
    }
}

/*
 * Lists downloaded files as single-text rows. ArrayAdapter inflates or reuses the text_item view,
 * and the text is then replaced with the file's name instead of the item's toString().
 */
package com.drabedex.android.poetry100.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.domain.FileModel;

import java.util.List;

/**
 * 已下载: a row shows the file's name.
 */
public class FileListAdapter extends ArrayAdapter<FileModel> {

    public FileListAdapter(Context context, List<FileModel> files) {
        super(context, R.layout.text_item, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // getItem reads from the list passed to the constructor, so rows follow that list after
        // notifyDataSetChanged is called.
        row.setText(getItem(position).getName());
        return row;
    }
}

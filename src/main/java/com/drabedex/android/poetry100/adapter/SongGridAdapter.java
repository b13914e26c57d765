/*
 * Shows categories as single-text cells. ArrayAdapter inflates or reuses the text_item view, and
 * the text is then replaced with the category's catname instead of the item's toString().
 */
package com.drabedex.android.poetry100.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.domain.AgeEntity;

import java.util.List;

/**
 * 分类: a cell shows the category's name.
 */
public class SongGridAdapter extends ArrayAdapter<AgeEntity> {

    public SongGridAdapter(Context context, List<AgeEntity> ages) {
        super(context, R.layout.text_item, ages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        // catname may be null for a category that never had one set, and the cell then shows no
        // text.
        cell.setText(getItem(position).getCatname());
        return cell;
    }
}

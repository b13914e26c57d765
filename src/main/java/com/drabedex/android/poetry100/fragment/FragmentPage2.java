/*
 * Shows a grid of the categories stored with state 0, loaded once when the activity is created;
 * clicks go to GridItemClickListener, which gets the same category list.
 */
package com.drabedex.android.poetry100.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.adapter.SongGridAdapter;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.AgeEntity;

import java.util.List;

public class FragmentPage2 extends Fragment {
	View rootView;
	GridView gridView;
	SongGridAdapter adapter;

	public void loadItems() {
		List<AgeEntity> ageArr = SongDatabase.queryCategories(getActivity()," states = 0 ");
		// With no categories no new adapter is created, so setAdapter receives whatever adapter
		// was held before, null on the first load.
		if (ageArr.size() > 0) {
			adapter = new SongGridAdapter(getActivity(), ageArr);
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this, ageArr));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		loadItems();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_page2, null);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}

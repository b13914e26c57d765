/*
 * Lists the finished downloads: files with state 0 and progress 100, newest update first.
 * setupList loads them once when the activity is created and wires the adapter and click listener.
 * While resumed a refresh task is posted to the handler and it is removed in onStop;
 * notifyDataChanged reloads the list only when the stored update flag is non-zero.
 */
package com.drabedex.android.poetry100.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.adapter.FileListAdapter;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage3 extends Fragment {

    FileListAdapter adapter;
    ListView listView;
    View rootView;
    List<FileModel> downloads = new ArrayList<FileModel>();
    int maxProgress = 100;
    int count = 0;
    boolean autoRefresh = true;
    View footerView;
    Handler handler = new DownloadListHandler(this);
    Runnable refreshTask = new DownloadListTask(this);

    void loadDownloads() {
        // Cleared and refilled in place, since this list object is the one given to the adapter;
        // the empty layout is shown when no file matches.
        downloads.clear();
        List<FileModel> models = SongDatabase.queryFiles(getActivity(),
                " states = 0 and progress = 100 ", " updateTime desc ");
        for (FileModel f : models) {
           downloads.add(f);
        }
        if(downloads.size() ==0){
        	rootView.findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
        }else{
        	rootView.findViewById(R.id.no_network_layout).setVisibility(View.GONE);
        }
    }

    public void setupList() {
        loadDownloads();
        adapter = new FileListAdapter(getActivity(), downloads);
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_footer, null);
        // Adding a footer before setAdapter lets the ListView wrap its adapter so footers can be
        // changed later; the footer is removed straight after.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        listView.setOnItemClickListener(new FileItemClickListener(this));

    }

    public void notifyDataChanged() {
    	System.out.println("======setNotifyData11====="+StorageUtils.getUpdateFlag(getActivity()));
    	// The flag is reset to "0" before reloading, so repeated calls reload only once per raised
    	// flag.
    	if(StorageUtils.getUpdateFlag(getActivity()) !=0){
    		StorageUtils.setUpdateFlag(getActivity(), "0");
    		loadDownloads();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
    	}
    }

    public FileListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.listview);
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page3, null);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on each resume and removed in onStop.
        handler.post(refreshTask);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(refreshTask);
        super.onStop();
    }
}

/*
 * Shows the song list from the local database with a banner header, and patches per-row download
 * progress into the visible rows. The list and header are built only when the stored "main_data"
 * value is 2 or 3; otherwise the empty layout with its action button stays visible. onCreateView
 * sets rootView and context, which onActivityCreated then uses to look up views. While started, a
 * receiver for the download-list broadcast is registered, and while resumed delayed refresh and
 * header tasks are posted to the handler.
 */
package com.drabedex.android.poetry100.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.adapter.SongListAdapter;
import com.drabedex.android.poetry100.adapter.SongViewHolder;
import com.drabedex.android.poetry100.common.PreferenceManager;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.AgeEntity;
import com.drabedex.android.poetry100.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage1 extends Fragment {

    SongListAdapter adapter;
    ListView listView;
    List<SongEntity> songs;
    View headerView;
    Context context;
    // 网络检测异常提示
    LinearLayout emptyLayout;
    TextView emptyText;
    TextView actionButton;

    int position = 0;
    View rootView;
    DownloadListReceiver receiver;
    String logTag = "==FragmentPage1==";
    int delayMillis = 3000;
    boolean isShowing;
    Handler handler = new PageRefreshHandler(this);
    Runnable refreshTask = new PageRefreshTask(this);
    Runnable headerTask = new PageHeaderTask(this);

    void addHeader() {
        // The header layout's root is cast to TextView, so list_header must be a single TextView;
        // its text is the banner stored by ServiceSongData.
        headerView = LayoutInflater.from(context).inflate(R.layout.list_header, null);
        ((TextView) headerView).setText(PreferenceManager.getInstance(context).getString("banner"));
    }

    private void updateProgress(int progress, int position) {
        // Only rows currently on screen are updated.
        int fvp = listView.getFirstVisiblePosition();
        int lvp = listView.getLastVisiblePosition();
        // Data positions are shifted by one for the header row, and children are indexed from the
        // first visible row, e.g. position 4 with first visible 3 gives list position 5 and child
        // index 2.
        int pos = position + 1;
        if (pos >= fvp && pos <= lvp) {
            View progressView = listView.getChildAt(pos - fvp);
            Object dataTag = progressView.getTag();
            if (dataTag instanceof SongViewHolder) {
                SongViewHolder holder = (SongViewHolder) dataTag;
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(progress);
                // At 100 the bar is hidden and the status text shows the downloaded label instead.
                if (progress == 100) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已下载");
                }
            }
        }
    }

    void resetState() {
        // Refills the same list object that setupAdapter passes to the adapter.
        songs.clear();
        songs.addAll(SongDatabase.querySongs(context));
    }

    public void setupAdapter() {
        resetState();
        // With no songs the header is hidden and the empty layout is shown.
        if (songs.size() == 0) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter = new SongListAdapter(getActivity(), songs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SongItemClickListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) rootView.findViewById(R.id.listview);
        emptyLayout = (LinearLayout) rootView
                .findViewById(R.id.no_network_layout);
        emptyText = (TextView) rootView.findViewById(R.id.nonetwork_textview);
        actionButton = (TextView) rootView.findViewById(R.id.no_network_button);
        // The empty layout is shown by default and hidden only when stored data is ready.
        emptyLayout.setVisibility(View.VISIBLE);

        songs = new ArrayList<SongEntity>();
        int stat = StorageUtils.getInt(context, "main_data");
        if (stat == 2 || stat == 3) {
            emptyLayout.setVisibility(View.GONE);
            addHeader();
            // The header is added before setupAdapter calls setAdapter.
            listView.addHeaderView(headerView);
            setupAdapter();
        }
        actionButton.setOnClickListener(new PageClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page1, null);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(headerTask);
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        // adapter stays null until setupAdapter has run, so the refresh happens only when data was
        // ready at creation.
        if (adapter != null) {
            refreshList();
            adapter.notifyDataSetChanged();
        }
        // The current songs are wrapped in an AgeEntity and sent with cmd 1 as a global broadcast
        // on each resume.
        AgeEntity age = new AgeEntity();
        age.setCat_contents(songs);
        Intent intent = new Intent();
        intent.setAction("com.drabedex.android.poetry100.down.serviceDownVideo");
        intent.putExtra("cmd", 1);
        intent.putExtra("age", age);
        getActivity().sendBroadcast(intent);

        int stat = StorageUtils.getInt(context, "main_data");
        // The refresh task is always posted and the header task only when data is ready; both are
        // removed again in onPause and onStop.
        handler.postDelayed(refreshTask, delayMillis);
        if (stat == 2 || stat == 3) {
            handler.postDelayed(headerTask, delayMillis);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // Registered in onStart and unregistered in onStop, so progress broadcasts are received
        // only while the fragment is started.
        receiver = new DownloadListReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabedex.android.poetry100.down.downlist");
        getActivity().registerReceiver(receiver, filter);
        super.onStart();
    }

    public void refreshList() {
        resetState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(receiver);
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacks(headerTask);
        super.onStop();
    }

    void onDownloadProgress(SongEntity song, int progress, int position) {
        updateProgress(progress, position);
    }

}

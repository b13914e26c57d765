/*
 * Builds the main screen as a tab host with three fragment pages: songs, categories and downloads.
 * It also starts ServiceSongData so that the catalogue begins loading as soon as the activity is
 * created. The tab host must be set up before any tab is added, because addTab relies on the
 * fragment manager and the content container passed to setup.
 */
package com.drabedex.android.poetry100;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.drabedex.android.poetry100.down.ServiceSongData;
import com.drabedex.android.poetry100.fragment.FragmentPage1;
import com.drabedex.android.poetry100.fragment.FragmentPage2;
import com.drabedex.android.poetry100.fragment.FragmentPage3;

/**
 * 主界面: the songs, categories and downloads tabs. Starting it loads the catalogue.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.addTab(tabHost.newTabSpec("page1").setIndicator(getString(R.string.tab_songs)),
                FragmentPage1.class, null);
        tabHost.addTab(tabHost.newTabSpec("page2").setIndicator(getString(R.string.tab_categories)),
                FragmentPage2.class, null);
        tabHost.addTab(tabHost.newTabSpec("page3").setIndicator(getString(R.string.tab_downloads)),
                FragmentPage3.class, null);
        // This runs on every onCreate, including the one after a configuration change, so the
        // service may be asked to start more than once.
        startService(new Intent(this, ServiceSongData.class));
    }
}

/*
 * A Handler bound to the main looper, so any Runnable or message sent through it runs on the UI
 * thread.
 */
package com.drabedex.android.poetry100.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs FragmentPage3's refresh task on the main thread.
 */
public class DownloadListHandler extends Handler {

    public DownloadListHandler(FragmentPage3 page) {
        super(Looper.getMainLooper());
    }
}

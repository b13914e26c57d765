/*
 * Binds to the main looper whatever thread builds it, so tasks posted on it may touch
 * FragmentPage1's views.
 */
package com.drabedex.android.poetry100.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs FragmentPage1's refresh and header tasks on the main thread.
 */
public class PageRefreshHandler extends Handler {

    public PageRefreshHandler(FragmentPage1 page) {
        super(Looper.getMainLooper());
    }
}

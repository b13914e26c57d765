/*
 * Receives the events of one download, which DownloadManager posts to the main thread.
 */
package com.drabedex.android.poetry100.download;

import java.io.File;

/**
 * 下载回调, called on the main thread.
 */
public interface CallBack {

    /**
     * @param progress 0 to 100, each value once
     */
    void onProgress(int progress);

    /**
     * Called once, after the last byte is written and both streams are closed; it is never called
     * for a paused or cancelled job.
     */
    void onCompleted(File file);

    void onFailed(DownloadException e);
}

/*
 * Holds a download's file name, source url and target folder, all fixed at creation.
 * DownloadManager writes the file to folder/name.
 */
package com.drabedex.android.poetry100.download;

import java.io.File;

/**
 * 下载任务: what to fetch and where to put it.
 */
public class DownloadTask {
    private final String name;
    private final String url;
    private final File folder;

    /**
     * Package-private, so code outside this package builds tasks through DownloadTaskBuilder.
     */
    DownloadTask(String name, String url, File folder) {
        this.name = name;
        this.url = url;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public File getFolder() {
        return folder;
    }
}

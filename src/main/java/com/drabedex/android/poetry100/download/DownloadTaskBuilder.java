/*
 * Collects a task's name, url and folder in chained calls, then builds a DownloadTask from them.
 * Fields that are not set stay null. build can be called again to get another task with the same
 * values.
 */
package com.drabedex.android.poetry100.download;

import java.io.File;

public class DownloadTaskBuilder {
    private String name;
    private String url;
    private File folder;

    public DownloadTaskBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DownloadTaskBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadTaskBuilder setFolder(File folder) {
        this.folder = folder;
        return this;
    }

    public DownloadTask build() {
        return new DownloadTask(name, url, folder);
    }
}

/*
 * Describes one download as a row of the files table. url is the row's key, progress runs from 0
 * to 100, and updateTime is set in milliseconds when the download completes. DownloadCallback
 * keeps one instance per download and saves it after each change.
 */
package com.drabedex.android.poetry100.domain;

import java.io.Serializable;

/**
 * 下载的文件
 */
public class FileModel implements Serializable {
    /**
     * The primary key of the files table, and the value that querySongs matches against a song's
     * mp4.
     */
    private String url;
    private String name;
    private String path;
    /**
     * Percent done, from 0 to 100, which is also copied into SongEntity by querySongs.
     */
    private int progress;
    /** 0 finished, 1 downloading */
    private int states;
    private long updateTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Holds one song of the catalogue. name, mp4 and catName come from the songs table, while progress
 * and path are filled by querySongs from the files row whose url equals mp4. It is Serializable,
 * so it can be placed in an Intent or a Bundle.
 */
package com.drabedex.android.poetry100.domain;

import java.io.Serializable;

/**
 * 儿歌
 */
public class SongEntity implements Serializable {
    private String name;
    /**
     * The download url, matched against the url key of the files table.
     */
    private String mp4;
    private String catName;
    private int states;
    /** 下载进度, 0 to 100, from the files table */
    private int progress;
    /** the downloaded file, from the files table */
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp4() {
        return mp4;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

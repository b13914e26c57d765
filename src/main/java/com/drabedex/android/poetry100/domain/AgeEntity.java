/*
 * Holds one category as stored in the categories table, plus its songs in cat_contents.
 * SongDatabase saves and reads back only catid, catname, ads and states, so a category read from
 * the database has null cat_contents.
 */
package com.drabedex.android.poetry100.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 分类
 */
public class AgeEntity implements Serializable {
    private int catid;
    private String catname;
    private String ads;
    private int states;
    /**
     * Songs of this category as delivered with the catalogue; SongDatabase never fills this field.
     */
    private List<SongEntity> cat_contents;

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public List<SongEntity> getCat_contents() {
        return cat_contents;
    }

    public void setCat_contents(List<SongEntity> cat_contents) {
        this.cat_contents = cat_contents;
    }
}

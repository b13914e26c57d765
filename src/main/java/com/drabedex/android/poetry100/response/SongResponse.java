/*
 * Pairs the app's version record with the category list, each category an AgeEntity; both are read
 * through getters only.
 */
package com.drabedex.android.poetry100.response;

import com.drabedex.android.poetry100.domain.AgeEntity;
import com.drabedex.android.poetry100.domain.ClientVersion;

import java.util.List;

/**
 * The catalogue JSON as the server sends it.
 */
public class SongResponse {
    private ClientVersion app;
    private List<AgeEntity> contents;

    public ClientVersion getApp() {
        return app;
    }

    public List<AgeEntity> getContents() {
        return contents;
    }
}

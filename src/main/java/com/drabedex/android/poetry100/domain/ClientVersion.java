/*
 * Holds the catalogue version string kept as a row of the versions table.
 */
package com.drabedex.android.poetry100.domain;

/**
 * 目录版本
 */
public class ClientVersion {
    private String pc_version;

    public String getPc_version() {
        return pc_version;
    }

    public void setPc_version(String pc_version) {
        this.pc_version = pc_version;
    }
}

/*
 * One tracker entry in an ad reply: a type string and its URL list, filled by Gson from JSON keys
 * with the same names.
 */
package com.drabedex.android.childDanceClassic.adszm.ssp;

import java.util.List;

public class TrackerEntity {
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    String type;
    List<String> urls;

}

/*
 * Holds a parsed ad reply from the SSP server: texts, image URLs, duration, click URL, deeplink,
 * an action code and tracker lists, plus whatever SspResult adds. Gson fills each field from the
 * JSON key with the same name. A missing int stays 0 and a missing list or string stays null.
 * SspUtils counts the reply as a success only when getCode returns 0.
 */
package com.drabedex.android.childDanceClassic.adszm.ssp;

import java.util.List;

public class SspGson extends SspResult {
    List<String> texts;


    List<String> images;
    int duration;

    String clickurl;
    String deeplink;
    int action;
    /**
     * Each entry pairs a type string with the URLs listed under it.
     */
    List<TrackerEntity> trackers;

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public List<TrackerEntity> getTrackers() {
        return trackers;
    }

    public void setTrackers(List<TrackerEntity> trackers) {
        this.trackers = trackers;
    }
}

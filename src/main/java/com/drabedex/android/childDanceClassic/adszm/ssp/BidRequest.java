/*
 * Its field names match the keys bid, apiver, ts, adspace, device and app that SspUtils.getAdHttp
 * puts in its request map, so Gson would write the same top-level shape.
 */
package com.drabedex.android.childDanceClassic.adszm.ssp;

public class BidRequest {
    String bid;
    String apiver;
    /**
     * SspUtils fills the matching ts key with Date.getTime, which is epoch milliseconds.
     */
    long ts;
    AdspaceEntity adspace;
    DeviceEntity device;
    AppEntity app;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getApiver() {
        return apiver;
    }

    public void setApiver(String apiver) {
        this.apiver = apiver;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public AdspaceEntity getAdspace() {
        return adspace;
    }

    public void setAdspace(AdspaceEntity adspace) {
        this.adspace = adspace;
    }

    public DeviceEntity getDevice() {
        return device;
    }

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    public AppEntity getApp() {
        return app;
    }

    public void setApp(AppEntity app) {
        this.app = app;
    }
}

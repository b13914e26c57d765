/*
 * Holds the device data that SspUtils.getAdHttp sends as the request's "device" object. Gson
 * writes every field under its own name, so renaming a field changes the JSON key the server
 * receives. Only part of the fields are set there. A default GsonBuilder leaves null fields out,
 * so unset strings are simply absent from the request.
 */
package com.drabedex.android.childDanceClassic.adszm.ssp;

public class DeviceEntity {
    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public String getOsbootmark() {
        return osbootmark;
    }

    public void setOsbootmark(String osbootmark) {
        this.osbootmark = osbootmark;
    }

    public String getOsupdatetime() {
        return osupdatetime;
    }

    public void setOsupdatetime(String osupdatetime) {
        this.osupdatetime = osupdatetime;
    }

    public String getOsupdatemark() {
        return osupdatemark;
    }

    public void setOsupdatemark(String osupdatemark) {
        this.osupdatemark = osupdatemark;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getAndroididmd5() {
        return androididmd5;
    }

    public void setAndroididmd5(String androididmd5) {
        this.androididmd5 = androididmd5;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImeimd5() {
        return imeimd5;
    }

    public void setImeimd5(String imeimd5) {
        this.imeimd5 = imeimd5;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getIdfamd5() {
        return idfamd5;
    }

    public void setIdfamd5(String idfamd5) {
        this.idfamd5 = idfamd5;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaidmd5() {
        return oaidmd5;
    }

    public void setOaidmd5(String oaidmd5) {
        this.oaidmd5 = oaidmd5;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public int getScreenwidth() {
        return screenwidth;
    }

    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    public int getScreenheight() {
        return screenheight;
    }

    public void setScreenheight(int screenheight) {
        this.screenheight = screenheight;
    }

    public String getSyscompiletime() {
        return syscompiletime;
    }

    public void setSyscompiletime(String syscompiletime) {
        this.syscompiletime = syscompiletime;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getBoottime() {
        return boottime;
    }

    public void setBoottime(String boottime) {
        this.boottime = boottime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }

    String devicetype;
    String orientation;
    /**
     * SspUtils sets os to the constant "android", devicetype to "phone" and orientation to "P"
     * instead of reading them from the device.
     */
    String os;
    String osver;
    /**
     * SspUtils never sets osbootmark, osupdatetime, osupdatemark, androididmd5, imeimd5, idfa,
     * idfamd5, oaidmd5, caid, syscompiletime, boottime or authstatus, so these stay null and are
     * left out of the JSON.
     */
    String osbootmark;
    String osupdatetime;
    String osupdatemark;
    /**
     * In SspUtils the ip and ua values go in as read, with no URL encoding, because they travel
     * inside a JSON body.
     */
    String ip;
    String ua;
    String network;
    String carrier;
    String brand;
    String model;
    String androidid;
    String androididmd5;
    /**
     * SspUtils stores here the value it reads into uuid from DeviceUtil.j, not a value read for
     * this field.
     */
    String imei;
    String imeimd5;

    String idfa;
    String idfamd5;
    String oaid;
    String oaidmd5;
    String caid;
    /**
     * SspUtils fills dpi and ppi from the same DeviceUtil.r call, so both carry one identical
     * string.
     */
    String dpi;
    String ppi;

    /**
     * These are primitives, unlike the other fields, so Gson always writes them; a width or height
     * that was never set goes out as 0.
     */
    int screenwidth;
    int screenheight;

    String syscompiletime;
    String imsi;
    String boottime;
    String mac;
    String authstatus;

}

/*
 * Holds the app name, package and version that SspUtils.getAdHttp sets and Gson writes, under
 * these field names, as the request's "app" object.
 */
package com.drabedex.android.childDanceClassic.adszm.ssp;

public class AppEntity {
    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getApppkg() {
        return apppkg;
    }

    public void setApppkg(String apppkg) {
        this.apppkg = apppkg;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    String appname;
    String apppkg;
    String appver;

}

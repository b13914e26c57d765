/*
 * Requests an ad by POSTing a JSON bid built from AdspaceEntity, AppEntity and DeviceEntity, then
 * parses the reply into SspGson and hands it to SspAdLoadListener. adShow fires a tracking URL,
 * and adShowClick fills touch coordinates and a timestamp into a click URL before firing it. Both
 * only log successful replies. The touch points come from k.g under the same four keys
 * AdxworkUtils reads, but this server's macros are named differently.
 */
package com.drabedex.android.childDanceClassic.adszm.ssp;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.drabedex.android.childDanceClassic.adszm.HttpUtils;
import com.drabedex.android.erge.common.DeviceUtil;
import com.drabedex.android.erge.common.h;
import com.drabedex.android.erge.common.k;
import com.drabedex.android.songsgroup2.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SspUtils {
    /**
     * Sends one GET to the tracking URL; only onSuccess is overridden, so the outcome is never
     * reported to the caller.
     */
    public void adShow(String tracking_url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(tracking_url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "====广告展示成功=" + data);
            }
        });
    }

    public void adShowClick(Context mContext, String clickurl) {
        String tStatX = k.g(mContext, "screen_point_down");
        String tEndX = k.g(mContext, "screen_point_up");
        String tStatAbsX = k.g(mContext, "view_point_down");
        String tEndAbsX = k.g(mContext, "view_point_up");
        String url;
        // Each point is parsed the same "x,y" way, for example "120,340" into "120" and "340".
        // None of these eight macro names occurs inside another, so the order of the replace calls
        // does not change the result.
        if (tStatX != null && tEndX != null && tStatAbsX != null && tEndAbsX != null) {
            String tStatX_X = tStatX.split(",")[0];
            String tStatX_Y = tStatX.split(",")[1];
            String tEndX_X = tEndX.split(",")[0];
            String tEndX_Y = tEndX.split(",")[1];
            String tStatAbs_X = tStatAbsX.split(",")[0];
            String tStatAbs_Y = tStatAbsX.split(",")[1];
            String tEndAbs_X = tEndAbsX.split(",")[0];
            String tEndAbs_Y = tEndAbsX.split(",")[1];

            url = clickurl.replace("T_START_X", tStatX_X)
                    .replace("T_START_Y", tStatX_Y)
                    .replace("T_END_X", tEndX_X)
                    .replace("T_END_Y", tEndX_Y)
                    .replace("T_START_ABS_X", tStatAbs_X)
                    .replace("T_START_ABS_Y", tStatAbs_Y)
                    .replace("T_END_ABS_X", tEndAbs_X)
                    .replace("T_END_ABS_Y", tEndAbs_Y);
        } else {
            url = clickurl;
        }
        // Applied in both branches, so the click time in epoch milliseconds is filled in even when
        // no touch data was stored.
        url = url.replace("_TIMESTAMP_", "" + new Date().getTime());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "====广告点击成功=" + data);
            }
        });
    }

    public void getAdHttp(String type, String bid, Context mContext, SspAdLoadListener sspAdLoadListener) {
        try {
            // The bid goes both into the URL path and into the JSON body under the "bid" key.
            String url = "http://a.hoyakeji.com/h/bid/" + bid;
            String pkg = mContext.getPackageName();
            // Unlike AdxworkUtils, the app name and ua are not URL-encoded, since they travel
            // inside a JSON body and not a query string.
            String aname = mContext.getResources().getString(R.string.app_name2);
            String ua = DeviceUtil.i(mContext);
            String osv = DeviceUtil.m(mContext);
            String mnc = "" + DeviceUtil.u(mContext);
            String conn = "" + DeviceUtil.f(mContext);
            String ip = DeviceUtil.p(mContext);
            String maker = Build.MANUFACTURER;
            String model = DeviceUtil.o(mContext);
            String uuid = DeviceUtil.j(mContext);
            String anid = DeviceUtil.l(mContext);
            String oaid = h.a(mContext).a("oaid");
            String mac = DeviceUtil.a(mContext);
            int screenWide = DeviceUtil.t(mContext);
            int screenHigh = DeviceUtil.s(mContext);
            //包含展示信息信息
            AdspaceEntity adspaceEntity = new AdspaceEntity();
            // The ad slot size is always 640 by 100, whatever the screen size sent in the device
            // object.
            adspaceEntity.setWidth(640);
            adspaceEntity.setHeight(100);
            //包含app的信息
            AppEntity appEntity = new AppEntity();
            appEntity.setAppname(aname);
            appEntity.setApppkg(pkg);
            appEntity.setAppver(DeviceUtil.g(mContext));
            //包含终端的数据
            DeviceEntity deviceEntity = new DeviceEntity();
            deviceEntity.setDevicetype("phone");
            deviceEntity.setOrientation("P");
            deviceEntity.setOs("android");
            deviceEntity.setOsver(osv);
            deviceEntity.setImei(uuid);
            deviceEntity.setAndroidid(anid);
            deviceEntity.setMac(mac);
            deviceEntity.setBrand(maker);
            deviceEntity.setModel(model);
            deviceEntity.setDpi(DeviceUtil.r(mContext));
            deviceEntity.setPpi(DeviceUtil.r(mContext));
            deviceEntity.setScreenwidth(screenWide);
            deviceEntity.setScreenheight(screenHigh);
            deviceEntity.setIp(ip);
            deviceEntity.setUa(ua);
            deviceEntity.setNetwork(DeviceUtil.d(mContext));
            deviceEntity.setImsi(DeviceUtil.k(mContext));
            deviceEntity.setCarrier(DeviceUtil.q(mContext));
            deviceEntity.setOaid(oaid);
            //组合
            Map<String, Object> map = new HashMap<>();
            map.put("bid", bid);
            map.put("apiver", "1.0");
            map.put("ts", new Date().getTime());
            map.put("adspace", adspaceEntity);
            map.put("app", appEntity);
            map.put("device", deviceEntity);
            // The same Gson instance is used again in onSuccess to parse the reply.
            Gson gson = new GsonBuilder().create();
            String data = gson.toJson(map);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.postJson(url, data, new HttpUtils.HttpCallback() {
                @Override
                public void onError(String data) {
                    Log.e("======onError==", "=====" + data);
                    if (sspAdLoadListener != null)
                        sspAdLoadListener.onError();
                }

                @Override
                public void onSuccess(String data) {
                    Log.e("======onSuccess==", "=====" + data);
                    //正常返回结果
                    SspGson adGson = null;
                    try {
                        // For a null or empty body fromJson returns null, which reaches onError
                        // the same way a parse failure does.
                        adGson = gson.fromJson(data, SspGson.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    // Success needs a parsed reply whose getCode is 0. With a null listener
                    // neither branch fires.
                    if (adGson != null && adGson.getCode() == 0 && sspAdLoadListener != null) {
                        sspAdLoadListener.onAdLoadListener(adGson);
                    } else if (sspAdLoadListener != null) {
                        sspAdLoadListener.onError();
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown before postJson returns becomes one onError call.
            e.printStackTrace();
            if (sspAdLoadListener != null)
                sspAdLoadListener.onError();
        }
    }

    /**
     * getAdHttp sends each failure it detects to onError and passes a successful reply whole to
     * onAdLoadListener.
     */
    public interface SspAdLoadListener {
        void onError();

        void onAdLoadListener(SspGson adGson);
    }

}

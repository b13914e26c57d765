/*
 * Fetches ads for a space id with an HTTP GET and fires impression and click tracking URLs.
 * getAdHttp packs device and app values into query parameters, parses the JSON reply into XWAdGson
 * and answers through AdxworkAdLoadListener. adShow and adShowClick only log successful replies.
 * adShowClick reads four touch points stored under fixed keys through k.g, so other code must save
 * them before a click is reported.
 */
package com.drabedex.android.childDanceClassic.adszm.adxwork;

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
import com.drabedex.android.erge.internal.util.e;
import com.drabedex.android.songsgroup2.R;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AdxworkUtils {
    /**
     * Sends one GET to the tracking URL and returns at once; only onSuccess is overridden, so the
     * caller learns nothing of the outcome.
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
        // Each stored point is an "x,y" string; for example "120,340" splits into "120" and "340".
        // Coordinates go into the URL only when all four keys return non-null; otherwise the
        // macros stay in it untouched.
        String tStatX = k.g(mContext, "screen_point_down");
        String tEndX = k.g(mContext, "screen_point_up");
        String tStatAbsX = k.g(mContext, "view_point_down");
        String tEndAbsX = k.g(mContext, "view_point_up");
        String url;
        if (tStatX != null && tEndX != null && tStatAbsX != null && tEndAbsX != null) {
            String tStatX_X = tStatX.split(",")[0];
            String tStatX_Y = tStatX.split(",")[1];
            String tEndX_X = tEndX.split(",")[0];
            String tEndX_Y = tEndX.split(",")[1];
            String tStatAbs_X = tStatAbsX.split(",")[0];
            String tStatAbs_Y = tStatAbsX.split(",")[1];
            String tEndAbs_X = tEndAbsX.split(",")[0];
            String tEndAbs_Y = tEndAbsX.split(",")[1];
            // The _RLT_ macros must be replaced first, because _DOWN_X_ and the other plain macros
            // are substrings of them; reversed, _RLT_DOWN_X_ would become _RLT followed by the
            // screen value. View points fill the _RLT_ macros and screen points fill the plain
            // ones.
            url = clickurl.replace("_RLT_DOWN_X_", tStatAbs_X).replace("_RLT_DOWN_Y_", tStatAbs_Y).replace("_RLT_UP_X_", tEndAbs_X).replace("_RLT_UP_Y_", tEndAbs_Y).replace("_DOWN_X_", tStatX_X).replace("_DOWN_Y_", tStatX_Y).replace("_UP_X_", tEndX_X).replace("_UP_Y_", tEndX_Y);
        } else {
            url = clickurl;
        }
        // Runs after the branch, so the click time in epoch milliseconds is filled in whether or
        // not touch data was found.
        url = url.replace("_START_TS_", "" + new Date().getTime());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("======adShow==", "====广告点击成功=" + data);
            }
        });
    }

    public void getAdHttp(String type, String spaceId, Context mContext, AdxworkAdLoadListener adxworkAdLoadListener) {
        try {
            String pkg = mContext.getPackageName();
            // The app name and the value kept as ua are URL-encoded as UTF-8 before they go into
            // the map. URLEncoder.encode declares UnsupportedEncodingException, which the outer
            // catch handles.
            String aname = URLEncoder.encode(mContext.getResources().getString(R.string.app_name2), "UTF-8");
            String ua = URLEncoder.encode(DeviceUtil.i(mContext), "UTF-8");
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
            HashMap<String, String> params = new HashMap<>();
            params.put("id", spaceId);
            params.put("type", type);
            // The requested ad size is always 640 by 100, whatever screen size is sent in pw and
            // ph.
            params.put("adw", "640");
            params.put("adh", "100");
            params.put("pkg", pkg);
            params.put("aname", aname);
            params.put("ua", ua);
            params.put("os", "Android");
            params.put("osv", osv);
            params.put("mnc", mnc);
            params.put("conn", conn);
            params.put("ip", ip);
            params.put("maker", maker);
            params.put("model", model);
            params.put("uuid", uuid);
            params.put("anid", anid);
            params.put("oaid", oaid);
            params.put("mac", mac);
            params.put("pw", screenWide + "");
            params.put("ph", screenHigh + "");
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.get("http://ssp.adxwork.com/q", params, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    // Every failure falls through to the single onError call at the end: a null or
                    // empty body, JSON that fails to parse, or a code other than 200 after e.a.
                    if (data != null && data.length() > 0) {
                        Gson gson = new GsonBuilder().create();
                        XWAdGson adGson = null;
                        try {
                            adGson = gson.fromJson(data, XWAdGson.class);
                        } catch (JsonParseException ex) {
                            ex.printStackTrace();
                        }
                        if (adGson != null) {
                            int code = e.a(adGson.getCode());
                            if (code == 200) {
                                //正常返回结果
                                List<XWAdEntity> adEntities = adGson.getAds();
                                if (adxworkAdLoadListener != null)
                                    adxworkAdLoadListener.onAdLoadListener(adEntities);
                                // Returning here keeps a successful load from also reaching the
                                // onError call below.
                                return;
                            } else {
                                Log.e("====tag==", "==data==" + data);
                            }
                        }
                    }
                    if (adxworkAdLoadListener != null)
                        adxworkAdLoadListener.onError();
                }

                @Override
                public void onError(String data) {
                    Log.e("====tag==", "==onError==" + data);
                    if (adxworkAdLoadListener != null)
                        adxworkAdLoadListener.onError();
                }
            });
        } catch (Exception e) {
            // An exception thrown while the request is being built becomes one onError call.
            e.printStackTrace();
            if (adxworkAdLoadListener != null)
                adxworkAdLoadListener.onError();
        }
    }

    /**
     * getAdHttp reports each failure it detects through onError and passes a 200 reply's ad list
     * to onAdLoadListener.
     */
    public interface AdxworkAdLoadListener {
        void onError();

        void onAdLoadListener(List<XWAdEntity> adEntities);
    }

}

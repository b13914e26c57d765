/*
 * Fetches song catalogue data and mirrors it into the local database: onStartCommand starts a
 * SongDataLoader, whose response is handed to handleResponse. When the stored version matches the
 * response's pc_version only the version row is replaced and message 2 is sent to the handler;
 * otherwise saveContents wipes and rebuilds categories and songs, then stores the version and
 * sends message 3. Category states and the banner preference written here are read by the list
 * fragments.
 */
package com.drabedex.android.poetry100.down;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.drabedex.android.poetry100.common.PreferenceManager;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.AgeEntity;
import com.drabedex.android.poetry100.domain.ClientVersion;
import com.drabedex.android.poetry100.domain.SongEntity;
import com.drabedex.android.poetry100.internal.util.Logger;
import com.drabedex.android.poetry100.response.SongResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceSongData extends Service {
    boolean isUpdating;
    /**
     * Messages 2 and 3 from this class go to this handler, which is given a reference to the
     * service.
     */
    Handler handler = new SongDataHandler(this);

    public void loadSongData() {
        new SongDataLoader(this).start();
    }

    /**
     * Stored under "main_data"; FragmentPage1 shows its list only when this value is 2 or 3.
     */
    void saveDataVersion(int ver) {
        Logger.debug("==========api更新====" + ver);
        StorageUtils.putInt(this, ver, "main_data");
    }

    void saveContents(ClientVersion app, List<AgeEntity> ageList) {
        long startTime = System.currentTimeMillis();
        int len = ageList.size();
        List<AgeEntity> list = new ArrayList<AgeEntity>();
        List<SongEntity> poetList = new ArrayList<SongEntity>();
        // Old rows are deleted before the loop, so afterwards the database holds only this
        // response's categories and songs.
        SongDatabase.deleteCategories(this);
        SongDatabase.deleteSongs(this);
        for (int i = 0; i < len; i++) {
            AgeEntity ageEntity = ageList.get(i);
            List<SongEntity> poetArr = ageEntity.getCat_contents();
            int catid = ageEntity.getCatid();
            int count = poetArr.size();
            String name = "";
            // For catid 345 its ads text is kept as the "banner" preference, which FragmentPage1
            // shows in its list header.
            if (catid == 345) {
                Logger.debug("===WelcomeActivity===banner===" + ageEntity.getAds());
                PreferenceManager.getInstance(this).putString("banner", ageEntity.getAds());
            }
            // Only categories that contain songs are saved. State is 2 for catids 774 and 775, 3
            // for 776 and 0 for every other, and each song gets its category's state;
            // FragmentPage2 lists only state 0 categories.
            if (count > 0) {
                if (catid == 774 || catid == 775) {
                    ageEntity.setStates(2);
                } else if (catid == 776) {
                    ageEntity.setStates(3);
                } else {
                    ageEntity.setStates(0);
                }
                list.add(ageEntity);
                name = ageEntity.getCatname();
            }
            for (SongEntity poem : poetArr) {
                // Null entries are skipped; each song takes its category's name.
                if (poem != null) {
                    if (catid == 774 || catid == 775) {
                        poem.setStates(2);
                    } else if (catid == 776) {
                        poem.setStates(3);
                    } else {
                        poem.setStates(0);
                    }
                    poem.setCatName(name);
                    poetList.add(poem);
                }
            }

        }
        System.out.println("===========****21*");
        SongDatabase.saveCategories(this, list);
        SongDatabase.saveSongs(this, poetList);
        System.out.println("===========****22*");
        // The version row is replaced last, after the content has been written.
        SongDatabase.deleteVersions(this);
        SongDatabase.saveVersion(this, app);
        handler.sendEmptyMessage(3);
        long elapsed = System.currentTimeMillis() - startTime;
        String msg = "项目复制，用时" + elapsed + "ms";
        System.out.println("===========****2*" + msg + "*****");
    }

    void handleResponse(SongResponse songResponse) {
        ClientVersion app = songResponse.getApp();
        List<AgeEntity> ageList = songResponse.getContents();
        List<ClientVersion> appEntityList = SongDatabase.getVersions(this);
        // No stored version counts as changed, so the first run saves the full contents.
        if (appEntityList.size() > 0) {
            System.out.println(appEntityList.get(0).getPc_version() + "======版本======" + app.getPc_version());
            if (appEntityList.get(0).getPc_version().equals(app.getPc_version())) {
                SongDatabase.deleteVersions(this);
                SongDatabase.saveVersion(this, app);
                handler.sendEmptyMessage(2);
            } else {
                saveContents(app, ageList);
            }
        } else {
            saveContents(app, ageList);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadSongData();
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Loads the catalogue on a thread of its own. It reads the JSON at the service's catalogue url
 * into a SongResponse with Gson and passes the result to the service. The constructor sets
 * isUpdating before the thread starts, and SongDataHandler clears it when a result message
 * arrives.
 */
package com.drabedex.android.poetry100.down;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.internal.util.Logger;
import com.drabedex.android.poetry100.response.SongResponse;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Fetches the catalogue from the catalogue address and hands it to the service. A failed fetch
 * stores nothing and sends message 0.
 */
public class SongDataLoader extends Thread {
    private final ServiceSongData service;

    public SongDataLoader(ServiceSongData service) {
        this.service = service;
        // Set in the constructor, on the caller's thread, so the flag is already true before run
        // begins.
        service.isUpdating = true;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(service.getString(R.string.song_data_url));
            Reader reader = new InputStreamReader(url.openStream(), "UTF-8");
            SongResponse response = new Gson().fromJson(reader, SongResponse.class);
            reader.close();
            service.handleResponse(response);
        } catch (Exception e) {
            Logger.debug("==========api失败====" + e);
            // Any exception ends here with message 0, whether from the network, from parsing or
            // from handleResponse itself.
            service.handler.sendEmptyMessage(0);
        }
    }
}

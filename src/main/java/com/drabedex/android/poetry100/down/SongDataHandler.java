/*
 * Receives the loader's result on the main looper and always clears the service's isUpdating flag,
 * which SongDataLoader set in its constructor. Only messages 2 and 3 cause the version to be
 * saved.
 */
package com.drabedex.android.poetry100.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ends a load on the main thread: 2 (same version) and 3 (new catalogue) are stored under
 * "main_data", 0 (failed) leaves it as it was.
 */
public class SongDataHandler extends Handler {
    private final ServiceSongData service;

    public SongDataHandler(ServiceSongData service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 || msg.what == 3) {
            service.saveDataVersion(msg.what);
        }
        // Cleared for every message, including 0, so a failed load leaves the service free to
        // start another.
        service.isUpdating = false;
    }
}

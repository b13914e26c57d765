/*
 * Turns one download's CallBack events into app updates. Each progress step is broadcast to the
 * song list with the row position, shown in a notification and saved to the files table as
 * downloading. Completion saves the file path with progress 100 and state 0, raises the update
 * flag for the downloads page and hands the file to DownloadService. A failure only shows a toast.
 * The same info object is used by every call, so each save writes its latest fields.
 */
package com.drabedex.android.poetry100.down;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.FileModel;
import com.drabedex.android.poetry100.download.CallBack;
import com.drabedex.android.poetry100.download.DownloadException;

import java.io.File;

/**
 * 下载回调: tells the song list, the notification and the files table how one download goes.
 */
public class DownloadCallback implements CallBack {
    /**
     * The song list row this download belongs to; it is sent back with each progress broadcast so
     * the right row is updated.
     */
    private final int position;
    private final FileModel info;
    private final NotificationManagerCompat notificationManager;
    private final Context context;

    public DownloadCallback(int position, FileModel info, NotificationManagerCompat notificationManager,
            Context context) {
        this.position = position;
        this.info = info;
        this.notificationManager = notificationManager;
        this.context = context;
        // From Android 8, a notification needs a channel. Creating a channel whose id already
        // exists does not add a second one, so building one callback per download is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void onProgress(int progress) {
        // Received by FragmentPage1's DownloadListReceiver.
        Intent intent = new Intent("com.drabedex.android.poetry100.down.downlist");
        intent.putExtra("position", position);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
        // The notification id is the url's hashCode, so every update for one url replaces a single
        // notification instead of stacking new ones.
        notificationManager.notify(info.getUrl().hashCode(), new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(info.getName())
                .setProgress(100, progress, false).build());
        info.setProgress(progress);
        // State 1 marks the row as downloading. Since saveFile replaces by url, each step
        // overwrites the same row, for example 42 and then 43.
        info.setStates(1);
        // One database write happens per percent, at most 101 per download, because
        // DownloadManager posts each value only once.
        SongDatabase.saveFile(context, info);
    }

    @Override
    public void onCompleted(File file) {
        info.setPath(file.getPath());
        info.setProgress(100);
        info.setStates(0);
        info.setUpdateTime(System.currentTimeMillis());
        SongDatabase.saveFile(context, info);
        // Stored as a string, which getUpdateFlag parses back to 1.
        StorageUtils.setUpdateFlag(context, "1");
        // Called last, after the files row and the flag are stored.
        DownloadService.requestComplete(context, info);
    }

    @Override
    public void onFailed(DownloadException e) {
        // Nothing is saved on failure, so the files row keeps the last progress and state 1
        // written by onProgress.
        Toast.makeText(context, context.getString(R.string.download_failed) + ": " + e.getErrorMessage(),
                Toast.LENGTH_SHORT).show();
    }
}

/*
 * Static helpers over one private preferences file, which also holds the integers, the saved
 * download path and the update flag; PreferenceManager shares the same file. The class also turns
 * a url into a file name, and a relative path into one under the external storage directory.
 */
package com.drabedex.android.poetry100.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * 存储工具: stored values and the download path.
 */
public class StorageUtils {

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("poetry100", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, int value, String key) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 0 when the key was never stored.
     */
    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    /**
     * The same url always gives the same name.
     */
    public static String toFileName(String url) {
        // The name is the url's String.hashCode written in hex. A hash of 255 gives "ff", and a
        // negative hash gives eight digits, because toHexString treats the value as unsigned.
        return Integer.toHexString(url.hashCode());
    }

    /**
     * The download path the user saved, "" when none.
     */
    public static String getSavedPath(Context context) {
        return preferences(context).getString("download_path", "");
    }

    public static String getDefaultPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * A custom path is one relative to the external storage.
     */
    public static boolean isCustomPath(String path) {
        // For example, "music/kids" is custom and "/storage/music" is not.
        return !path.startsWith("/");
    }

    public static String resolvePath(String path, Context context) {
        // The path is joined under the external storage directory; for example, "songs" becomes
        // that directory plus "/songs".
        return new File(getDefaultPath(), path).getPath();
    }

    /**
     * Non-zero once a download has finished and the downloads page has not reloaded yet.
     */
    public static int getUpdateFlag(Context context) {
        // The flag is stored as a string and parsed here. The "1" written by DownloadCallback
        // gives 1, and a missing key gives 0.
        return Integer.parseInt(preferences(context).getString("update_flag", "0"));
    }

    public static void setUpdateFlag(Context context, String flag) {
        preferences(context).edit().putString("update_flag", flag).apply();
    }
}

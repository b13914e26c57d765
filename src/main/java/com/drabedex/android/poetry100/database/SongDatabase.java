/*
 * Keeps the catalogue and the download records in one SQLite file with four tables, reached only
 * through static methods. Each method opens a helper, does its work and closes the connection. The
 * catalogue tables are filled by bulk inserts inside a transaction and cleared by the delete
 * methods. The files table is upserted one row at a time, keyed by url. querySongs joins songs to
 * files on the song's mp4 url, so each song carries its download progress and path.
 */
package com.drabedex.android.poetry100.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabedex.android.poetry100.domain.AgeEntity;
import com.drabedex.android.poetry100.domain.ClientVersion;
import com.drabedex.android.poetry100.domain.FileModel;
import com.drabedex.android.poetry100.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库: categories, songs, the catalogue version and the downloaded files.
 */
public class SongDatabase extends SQLiteOpenHelper {

    private SongDatabase(Context context) {
        // onCreate runs only when the database file does not exist yet. With the version fixed at
        // 1, onUpgrade is not reached, so a schema change here does not alter an existing file.
        super(context, "poetry100.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // categories has no key, so saving the same category twice keeps two rows side by side.
        db.execSQL("create table categories (catid integer, catname text, ads text, states integer)");
        // The autoincrement _id records insert order, and querySongs sorts by it to return songs
        // in catalogue order.
        db.execSQL("create table songs (_id integer primary key autoincrement, name text, mp4 text,"
                + " catName text, states integer)");
        db.execSQL("create table versions (pc_version text)");
        // url as the primary key is what lets saveFile replace the row of an existing download
        // instead of adding a second one.
        db.execSQL("create table files (url text primary key, name text, path text, progress integer,"
                + " states integer, updateTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The catalogue is written by the loader thread while the pages read it, so each call opens
     * and closes its own connection.
     */
    private static SQLiteDatabase open(Context context) {
        // Each call builds a new helper, and the method that opened the connection closes it
        // before returning.
        return new SongDatabase(context).getWritableDatabase();
    }

    public static void deleteCategories(Context context) {
        delete(context, "categories");
    }

    public static void deleteSongs(Context context) {
        delete(context, "songs");
    }

    public static void deleteVersions(Context context) {
        delete(context, "versions");
    }

    private static void delete(Context context, String table) {
        SQLiteDatabase db = open(context);
        // A null where clause deletes every row of the table.
        db.delete(table, null, null);
        db.close();
    }

    /**
     * Appends one row per category in list order. cat_contents is not stored, so songs must be
     * saved separately through saveSongs.
     */
    public static void saveCategories(Context context, List<AgeEntity> list) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (AgeEntity age : list) {
            ContentValues values = new ContentValues();
            values.put("catid", age.getCatid());
            values.put("catname", age.getCatname());
            values.put("ads", age.getAds());
            values.put("states", age.getStates());
            rows.add(values);
        }
        insert(context, "categories", rows);
    }

    /**
     * Appends one row per song. progress and path are not stored here; querySongs fills them from
     * the files table.
     */
    public static void saveSongs(Context context, List<SongEntity> list) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (SongEntity song : list) {
            ContentValues values = new ContentValues();
            values.put("name", song.getName());
            values.put("mp4", song.getMp4());
            values.put("catName", song.getCatName());
            values.put("states", song.getStates());
            rows.add(values);
        }
        insert(context, "songs", rows);
    }

    /**
     * Adds a row without removing earlier ones, so getVersions returns every version stored since
     * the last deleteVersions.
     */
    public static void saveVersion(Context context, ClientVersion app) {
        ContentValues values = new ContentValues();
        values.put("pc_version", app.getPc_version());
        List<ContentValues> rows = new ArrayList<ContentValues>();
        rows.add(values);
        insert(context, "versions", rows);
    }

    /**
     * Adds the file's row, or replaces the row of the same url.
     */
    public static void saveFile(Context context, FileModel file) {
        ContentValues values = new ContentValues();
        values.put("url", file.getUrl());
        values.put("name", file.getName());
        values.put("path", file.getPath());
        values.put("progress", file.getProgress());
        values.put("states", file.getStates());
        values.put("updateTime", file.getUpdateTime());
        SQLiteDatabase db = open(context);
        // replace is SQLite's INSERT OR REPLACE on the url key: the old row is deleted and the new
        // one inserted with every column. For example, a completed save writes progress 100 over
        // the last onProgress value.
        db.replace("files", null, values);
        db.close();
    }

    /**
     * All rows go in one transaction, so a long list is committed once instead of once per insert.
     * An empty list still opens and closes a connection.
     */
    private static void insert(Context context, String table, List<ContentValues> rows) {
        SQLiteDatabase db = open(context);
        db.beginTransaction();
        for (ContentValues values : rows) {
            db.insert(table, null, values);
        }
        // Marking success before endTransaction is what makes it commit; without this call every
        // insert would be rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public static List<ClientVersion> getVersions(Context context) {
        List<ClientVersion> list = new ArrayList<ClientVersion>();
        SQLiteDatabase db = open(context);
        // With no selection or order, every row comes back; a table that was never written gives
        // an empty list.
        Cursor c = db.query("versions", null, null, null, null, null, null);
        while (c.moveToNext()) {
            ClientVersion app = new ClientVersion();
            app.setPc_version(c.getString(c.getColumnIndex("pc_version")));
            list.add(app);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * where is a raw SQL selection with no bound arguments, for example "catid = 3"; null returns
     * every category.
     */
    public static List<AgeEntity> queryCategories(Context context, String where) {
        List<AgeEntity> list = new ArrayList<AgeEntity>();
        SQLiteDatabase db = open(context);
        Cursor c = db.query("categories", null, where, null, null, null, null);
        while (c.moveToNext()) {
            AgeEntity age = new AgeEntity();
            age.setCatid(c.getInt(c.getColumnIndex("catid")));
            age.setCatname(c.getString(c.getColumnIndex("catname")));
            age.setAds(c.getString(c.getColumnIndex("ads")));
            age.setStates(c.getInt(c.getColumnIndex("states")));
            list.add(age);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Every song in catalogue order, with its download progress and file from the files table.
     */
    public static List<SongEntity> querySongs(Context context) {
        List<SongEntity> list = new ArrayList<SongEntity>();
        SQLiteDatabase db = open(context);
        // The left join keeps songs that have no file row. For those, path is null and progress is
        // read from a null column, which Android's SQLite cursor returns as 0. The column indexes
        // below follow this select list.
        Cursor c = db.rawQuery("select s.name, s.mp4, s.catName, s.states, f.progress, f.path"
                + " from songs s left join files f on f.url = s.mp4 order by s._id", null);
        while (c.moveToNext()) {
            SongEntity song = new SongEntity();
            song.setName(c.getString(0));
            song.setMp4(c.getString(1));
            song.setCatName(c.getString(2));
            song.setStates(c.getInt(3));
            song.setProgress(c.getInt(4));
            song.setPath(c.getString(5));
            list.add(song);
        }
        c.close();
        db.close();
        return list;
    }

    public static List<FileModel> queryFiles(Context context, String where, String orderBy) {
        List<FileModel> list = new ArrayList<FileModel>();
        SQLiteDatabase db = open(context);
        // orderBy is a raw ORDER BY clause, for example "updateTime desc"; null leaves the order
        // to SQLite.
        Cursor c = db.query("files", null, where, null, null, null, orderBy);
        while (c.moveToNext()) {
            FileModel file = new FileModel();
            file.setUrl(c.getString(c.getColumnIndex("url")));
            file.setName(c.getString(c.getColumnIndex("name")));
            file.setPath(c.getString(c.getColumnIndex("path")));
            file.setProgress(c.getInt(c.getColumnIndex("progress")));
            file.setStates(c.getInt(c.getColumnIndex("states")));
            // Read as a long: the milliseconds that DownloadCallback stores when a download
            // completes, or 0 before that.
            file.setUpdateTime(c.getLong(c.getColumnIndex("updateTime")));
            list.add(file);
        }
        c.close();
        db.close();
        return list;
    }
}

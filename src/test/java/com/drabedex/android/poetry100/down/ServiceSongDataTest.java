/*
 * Checks how ServiceSongData stores a catalogue: a newer version replaces categories, songs,
 * banner and version row and sets main_data to 3; the same version leaves the songs alone and sets
 * 2; an unreachable server stores nothing and leaves 0. Each test runs the service through
 * Catalogue.load, which waits for the load to end, so the database can be read right after.
 */
package com.drabedex.android.poetry100.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drabedex.android.poetry100.common.PreferenceManager;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.AgeEntity;
import com.drabedex.android.poetry100.domain.ClientVersion;
import com.drabedex.android.poetry100.domain.SongEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceSongDataTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newVersionReplacesCategoriesSongsAndVersion() throws Exception {
        ClientVersion old = new ClientVersion();
        // Version 0 is older than the served 1, so the load takes the replace path.
        old.setPc_version("0");
        SongDatabase.saveVersion(context, old);
        SongEntity stale = new SongEntity();
        stale.setName("stale");
        // A song the replace must remove; it is absent from the list checked below.
        SongDatabase.saveSongs(context, Collections.singletonList(stale));

        HttpServer server = Catalogue.serve();
        Catalogue.load();
        server.stop(0);

        // 20 has no songs; 774 gives 2, 776 gives 3, the others 0.
        List<String> categories = new ArrayList<String>();
        for (AgeEntity age : SongDatabase.queryCategories(context, null)) {
            categories.add(age.getCatid() + ":" + age.getStates());
        }
        assertEquals("[345:0, 12:0, 774:2, 776:3]", categories.toString());
        // A category's state passes to its songs: the 774 song shows 2 and the 776 song 3.
        List<String> songs = new ArrayList<String>();
        for (SongEntity song : SongDatabase.querySongs(context)) {
            songs.add(song.getName() + "/" + song.getCatName() + "/" + song.getStates());
        }
        // The null song of 345 is skipped.
        assertEquals("[静夜思/推荐/0, 春晓/推荐/0, 咏鹅/唐诗/0, 登鹳雀楼/唐诗/0, 悯农/唐诗/0, 江雪/唐诗/0, 画/唐诗/0,"
                + " 草/唐诗/0, 三字经/国学/2, Twinkle Twinkle/英文儿歌/3]", songs.toString());
        // The banner goes to preferences, where PageHeaderTask reads it.
        assertEquals("每天一首古诗", PreferenceManager.getInstance(context).getString("banner"));
        assertEquals("1", SongDatabase.getVersions(context).get(0).getPc_version());
        // Exactly one version row: the old one is replaced, not kept beside the new one.
        assertEquals(1, SongDatabase.getVersions(context).size());
        assertEquals(3, StorageUtils.getInt(context, "main_data"));
    }

    @Test
    public void sameVersionReplacesOnlyTheVersionRow() throws Exception {
        HttpServer server = Catalogue.serve();
        Catalogue.load();
        // Emptying the songs shows whether the second load writes them again.
        SongDatabase.deleteSongs(context);
        // This load finds the same version 1 as the first.
        Catalogue.load();
        server.stop(0);

        // The songs stay empty, so an unchanged version skips the song replace while the four
        // categories from the first load remain.
        assertTrue(SongDatabase.querySongs(context).isEmpty());
        assertEquals(4, SongDatabase.queryCategories(context, null).size());
        assertEquals(1, SongDatabase.getVersions(context).size());
        // 2 marks a load that found the version unchanged, where the previous test's new version
        // gave 3.
        assertEquals(2, StorageUtils.getInt(context, "main_data"));
    }

    @Test
    public void unreachableServerStoresNothing() {
        // No server runs here, so the connection fails; load must still end, or waitFor would time
        // out.
        Catalogue.load();

        assertTrue(SongDatabase.getVersions(context).isEmpty());
        assertTrue(SongDatabase.queryCategories(context, null).isEmpty());
        assertEquals(0, StorageUtils.getInt(context, "main_data"));
    }
}

/*
 * Tests DownloadService end to end against the local HTTP server: each test queues a start intent
 * through the service's static request helpers, hands it to one service controller with
 * runStarted, then checks the file in external storage, database rows, notifications, toasts or
 * the local broadcasts caught in setUp. Since runStarted waits until DownloadManager has no tasks
 * left, each check sees the state after the requested work has ended.
 */
package com.drabedex.android.poetry100.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.drabedex.android.poetry100.MainActivity;
import com.drabedex.android.poetry100.R;
import com.drabedex.android.poetry100.adapter.SongViewHolder;
import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.database.SongDatabase;
import com.drabedex.android.poetry100.domain.FileModel;
import com.drabedex.android.poetry100.download.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * The Robolectric application, shared by the service, database and preference calls.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Every local broadcast with either action registered in setUp, in arrival order.
     */
    List<Intent> local = new ArrayList<Intent>();
    HttpServer server;
    /**
     * One controller per test: every started intent goes to this one service instance, as Android
     * keeps a single instance of a running service.
     */
    ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        server = Catalogue.serve();
        // Created only; each test feeds its start intents itself.
        service = Robolectric.buildService(DownloadService.class).create();
        IntentFilter filter = new IntentFilter("com.drabedex.android.poetry100:action_download_broad_cast");
        filter.addAction("com.drabedex.android.poetry100:action_alert_show");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                local.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the port is free for the next test's serve.
        service.destroy();
        server.stop(0);
    }

    /**
     * Hands the service the intent that the app started last, as Android would, and waits until
     * no download runs.
     */
    void runStarted() {
        // Start id 0; the intent is taken off the application's started list, so the next call
        // gets the next one.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 0);
        Catalogue.waitFor(() -> DownloadManager.getInstance().getTasks().isEmpty());
    }

    void request(String action, String tag) {
        // The action gets the package prefix, e.g. action_pause becomes
        // com.drabedex.android.poetry100:action_pause; the tests pass the download URL as
        // extra_tag.
        context.startService(new Intent(context, DownloadService.class)
                .setAction("com.drabedex.android.poetry100:" + action).putExtra("extra_tag", tag));
        runStarted();
    }

    static String url(String name) {
        // Port 8765 is CatalogueServer.PORT; the files come from stubs/www/mp4.
        return "http://localhost:8765/mp4/" + name + ".mp4";
    }

    static File file(String name) {
        // Where the service writes a download: StorageUtils.toFileName of the URL plus
        // .mp4.download under qinbao/mp4; the first test shows a finished download keeps this name
        // in the database row.
        return new File(Environment.getExternalStorageDirectory(),
                "qinbao/mp4/" + StorageUtils.toFileName(url(name)) + ".mp4.download");
    }

    static byte[] served(String name) throws Exception {
        // The exact bytes the server sends, read from the same file, to compare byte for byte.
        return Files.readAllBytes(Paths.get("stubs/www/mp4/" + name + ".mp4"));
    }

    static void requestDownload(Context context, String name) {
        FileModel model = new FileModel();
        model.setUrl(url(name));
        model.setName(name);
        // List index 0, since these tests have no song list.
        DownloadService.requestDownload(context, 0, url(name), model);
    }

    @Test
    public void clickedSongIsDownloadedShownAndStoredFinished() throws Exception {
        // The catalogue must be stored first so the activity's song list has rows; the server from
        // setUp answers it.
        Catalogue.load();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView songs = (ListView) activity.findViewById(R.id.listview);
        // Drops the ServiceSongData start from activity start-up, so runStarted takes the download
        // intent the click queues.
        shadowOf(activity).clearStartedServices();
        // Position 1 is the first song under the header; the asserts expect its file jingyesi.
        songs.performItemClick(songs.getChildAt(1), 1, 0);
        runStarted();

        assertArrayEquals(served("jingyesi"), Files.readAllBytes(file("jingyesi").toPath()));
        SongViewHolder holder = (SongViewHolder) songs.getChildAt(1).getTag();
        assertEquals(View.VISIBLE, holder.statusText.getVisibility());
        // A finished download is stored with states 0 and progress 100.
        List<FileModel> rows = SongDatabase.queryFiles(context, " states = 0 and progress = 100 ", null);
        assertEquals(file("jingyesi").getPath(), rows.get(0).getPath());
        // Flag 1 is what FragmentPage3 waits for before it reloads its list (FragmentPage3Test).
        assertEquals(1, StorageUtils.getUpdateFlag(context));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A second start intent was queued as the download finished; running it sends the local
        // broadcast whose extra_app_info carries the song's FileModel.
        runStarted();
        assertEquals("静夜思", ((FileModel) local.get(0).getSerializableExtra("extra_app_info")).getName());
    }

    @Test
    public void pausedDownloadResumesToTheSameBytes() throws Exception {
        requestDownload(context, "chunxiao");
        // Starts the download without waiting, so the pause below arrives while it still runs.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 0);
        // request waits until the task list is empty, so after the pause no task writes and the
        // file length is final.
        request("action_pause", url("chunxiao"));
        assertTrue(file("chunxiao").length() < served("chunxiao").length);

        // With the paused URL as tag this resumes the download; the server's Range support lets it
        // go on from the partial length, and the result must equal the whole served file.
        request("action_pause_all_other", url("chunxiao"));
        assertArrayEquals(served("chunxiao"), Files.readAllBytes(file("chunxiao").toPath()));
    }

    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        requestDownload(context, "yonge");
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 0);
        // The cancel arrives while the download runs; the partial file is deleted, not kept for
        // resuming.
        DownloadService.requestCancel(context, url("yonge"));
        runStarted();

        assertFalse(file("yonge").exists());
    }

    @Test
    public void failedDownloadReachesTheCallbackAndStoresNoFinishedRow() {
        // missing.mp4 is not under stubs/www, so the server answers 404.
        requestDownload(context, "missing");
        runStarted();

        // The failure reaches the user as a toast whose text includes the HTTP status.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
        assertTrue(SongDatabase.queryFiles(context, " states = 0 and progress = 100 ", null).isEmpty());
    }

    @Test
    public void alertIsRelayedAsALocalBroadcast() {
        // Only queues a start intent; runStarted hands it to the service, which relays the tag in
        // a local broadcast.
        DownloadService.requestAlertShow(context, "song");
        runStarted();

        assertEquals("song", local.get(0).getStringExtra("extra_tag"));
    }
}

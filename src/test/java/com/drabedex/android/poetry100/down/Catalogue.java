/*
 * Shared by the tests: serve starts the local HTTP server on stubs/www, load runs ServiceSongData
 * through create and a start command and waits for it, and waitFor polls a condition while letting
 * the main looper run, since the work being waited for ends partly on background threads and
 * partly in callbacks posted to the main thread.
 */
package com.drabedex.android.poetry100.down;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.CatalogueServer;

/**
 * Test helper: the catalogue stand-in of stubs/, the app's catalogue load, and waiting on work
 * that runs on other threads.
 */
public class Catalogue {

    public static HttpServer serve() throws IOException {
        return CatalogueServer.start(new File("stubs/www"));
    }

    /**
     * Runs ServiceSongData as the app starts it, until its load has ended.
     */
    public static void load() {
        ServiceSongData service = Robolectric.buildService(ServiceSongData.class).create().startCommand(0, 1).get();
        waitFor(() -> !service.isUpdating);
    }

    /**
     * Runs the main looper until done, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // 1000 polls of 10 ms each give the ten-second limit; the assert fails the test
            // instead of letting it hang.
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        // One more idle once the condition holds, so callbacks posted by the last piece of work
        // also run before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

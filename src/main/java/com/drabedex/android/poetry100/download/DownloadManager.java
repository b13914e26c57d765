/*
 * Runs downloads by tag. Each Job streams an HTTP url into folder/name on a new thread and reports
 * progress, completion and failure through a Handler on the main looper. The jobs map holds every
 * job started in the process, finished or not. The main thread stops a job through volatile flags
 * that the read loop checks between reads. resume sends a Range request from the partial file's
 * length; if the server replies 200 instead, the file is rewritten from the start.
 */
package com.drabedex.android.poetry100.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理: one per process. Each task downloads on a thread of its own and is found by its tag.
 */
public class DownloadManager {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static DownloadManager instance;
    /**
     * Insertion-ordered, so getTasks lists jobs in the order their tags first appeared. No code
     * here removes an entry.
     */
    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
    /**
     * Callbacks are posted through this handler so that CallBack methods run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Starts the task over from its first byte, unless the tag's task is running already.
     */
    public void download(DownloadTask task, String tag, CallBack callBack) {
        // A finished or paused job under the same tag is replaced by a new one that starts again
        // at byte 0. A cancelled job whose thread has not ended still counts as running, so the
        // call returns.
        Job old = jobs.get(tag);
        if (old != null && old.running) {
            return;
        }
        Job job = new Job(task, callBack);
        jobs.put(tag, job);
        job.start(false);
    }

    /**
     * Stops the task and keeps its partial file.
     */
    public void pause(String tag) {
        Job job = jobs.get(tag);
        if (job != null) {
            // The thread notices this only before its next read. The partial file stays, and
            // running turns false when run ends.
            job.paused = true;
        }
    }

    /**
     * Continues a stopped task from the length of its partial file.
     */
    public void resume(String tag) {
        Job job = jobs.get(tag);
        // Only a job whose thread has ended, and that neither completed nor was cancelled, can
        // resume. A call made while the paused thread is still finishing does nothing.
        if (job != null && !job.running && !job.done && !job.cancelled) {
            job.start(true);
        }
    }

    /**
     * Stops the task and deletes its file; it counts as running until its thread has ended.
     */
    public void cancel(String tag) {
        Job job = jobs.get(tag);
        if (job != null) {
            job.cancelled = true;
            // The file is deleted here and again by the thread when it sees cancelled, because the
            // thread may still write one buffer after this.
            job.file.delete();
        }
    }

    public void pauseAll() {
        for (String tag : jobs.keySet()) {
            pause(tag);
        }
    }

    public void cancelAll() {
        for (String tag : jobs.keySet()) {
            cancel(tag);
        }
    }

    /**
     * The running tasks.
     */
    public List<DownloadTask> getTasks() {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        for (Job job : jobs.values()) {
            // running is true from start until run's finally block, so this list includes a job
            // that was paused or cancelled but has not yet finished its last buffer.
            if (job.running) {
                tasks.add(job.task);
            }
        }
        return tasks;
    }

    public String getFileName(String tag) {
        Job job = jobs.get(tag);
        // Returns null for an unknown tag. The name comes from the task, so it is still returned
        // after the job ends.
        return job == null ? null : job.task.getName();
    }

    /**
     * Whether a task with this file name is running.
     */
    public boolean isActive(String fileName) {
        // Matches by file name across all running jobs, not by tag.
        for (DownloadTask task : getTasks()) {
            if (task.getName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The state of one tag's download, shared by its worker thread and the main thread.
     */
    private class Job implements Runnable {
        final DownloadTask task;
        final CallBack callBack;
        final File file;
        /**
         * Written by one thread and read by the other, hence volatile. done is set only after the
         * stream has ended without a pause or cancel.
         */
        volatile boolean running, paused, cancelled, done;
        /**
         * Read only by the thread that start creates, and written before that thread is started.
         */
        boolean append;

        Job(DownloadTask task, CallBack callBack) {
            this.task = task;
            this.callBack = callBack;
            this.file = new File(task.getFolder(), task.getName());
        }

        void start(boolean append) {
            this.append = append;
            paused = false;
            // running is set before the thread starts, so a download or resume call for the same
            // tag right after this already sees the job as running.
            running = true;
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                // A resume continues from the partial file's size, while a fresh start ignores
                // whatever is on disk.
                long finished = append ? file.length() : 0;
                HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
                if (finished > 0) {
                    // For example, 40,000 bytes on disk gives "bytes=40000-", which asks for the
                    // rest of the file.
                    conn.setRequestProperty("Range", "bytes=" + finished + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    // Any other status, for example 404 or 416, becomes a DownloadException with
                    // the code and is reported through fail.
                    throw new DownloadException(code, "HTTP " + code + " " + conn.getResponseMessage());
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // The server sends the whole file: start over.
                    finished = 0;
                }
                // The Content-Length of a 206 reply covers only the remaining bytes, so the bytes
                // already on disk are added. For example, 40,000 kept plus 60,000 sent gives
                // 100,000.
                long total = finished + conn.getContentLengthLong();
                InputStream in = conn.getInputStream();
                // Appends only when continuing after a 206 reply; otherwise the file is truncated
                // and written from the start.
                OutputStream out = new FileOutputStream(file, finished > 0);
                byte[] buffer = new byte[8192];
                int last = -1;
                int n;
                // The flags are checked before each read, so a pause or cancel takes effect within
                // one buffer of 8192 bytes.
                while (!paused && !cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    finished += n;
                    // The percent of the whole file: after 25,000 of 100,000 bytes it is 25. Only
                    // a change is posted, so each value goes out once.
                    final int progress = (int) (finished * 100 / total);
                    if (progress != last) {
                        last = progress;
                        handler.post(new Runnable() {
                            public void run() {
                                callBack.onProgress(progress);
                            }
                        });
                    }
                }
                out.close();
                in.close();
                // The partial file is removed here as well, because bytes may have been written
                // after cancel deleted it.
                if (cancelled) {
                    file.delete();
                } else if (!paused) {
                    done = true;
                    handler.post(new Runnable() {
                        public void run() {
                            callBack.onCompleted(file);
                        }
                    });
                }
            } catch (IOException e) {
                // Network and file errors are wrapped, so CallBack only ever receives
                // DownloadException.
                fail(new DownloadException(e.toString(), e));
            } catch (DownloadException e) {
                fail(e);
            } finally {
                // Cleared on every exit, whether success, pause, cancel or error; this is what
                // lets download and resume start the job again.
                running = false;
            }
        }

        void fail(final DownloadException e) {
            handler.post(new Runnable() {
                public void run() {
                    callBack.onFailed(e);
                }
            });
        }
    }
}

/*
 * Runs download commands in a background service: static request helpers pack a position, tag and
 * FileModel into an Intent with an action string and start the service, and onStartCommand
 * dispatches on that action. Download, pause, cancel and resume go to the shared DownloadManager,
 * keyed by tag, while completion and alert requests are re-sent as local broadcasts inside the
 * app. onCreate runs before any dispatch and sets up the manager, the notification manager and the
 * target folder under the chosen storage root.
 */
package com.drabedex.android.poetry100.down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.drabedex.android.poetry100.common.StorageUtils;
import com.drabedex.android.poetry100.domain.FileModel;
import com.drabedex.android.poetry100.download.DownloadManager;
import com.drabedex.android.poetry100.download.DownloadTask;
import com.drabedex.android.poetry100.download.DownloadTaskBuilder;

import java.io.File;

/**
 * 下载的服务
 *
 */
public class DownloadService extends Service {

	static final String TAG = DownloadService.class.getSimpleName();
	private DownloadManager downloadManager;
	private NotificationManagerCompat notificationManager;
	/**
	 * Static, so the folder computed by the latest onCreate or startDownload is shared by every
	 * instance and readable from the package.
	 */
	static File downloadDir;
	/**
	 * 开始下载
	 * 
	 * @param sender
	 * @param tag
	 */
	public static void requestDownload(Context sender, int position, String tag,FileModel file) {
		// The action string below must match the one onStartCommand tests for, or the request is
		// ignored.
		Intent requestIntent = new Intent(sender, DownloadService.class);
		requestIntent.setAction("com.drabedex.android.poetry100:action_download");
		requestIntent.putExtra("extra_position", position);
		requestIntent.putExtra("extra_tag", tag);
		requestIntent.putExtra("extra_app_info", file);
		sender.startService(requestIntent);
	}
	/**
	 * 标记为完成
	 *
	 */
	public static void requestComplete(Context sender,FileModel file) {
		// Position is always 0 here; the FileModel is passed back out in the completion broadcast.
		Intent requestIntent = new Intent(sender, DownloadService.class);
		requestIntent.setAction("com.drabedex.android.poetry100:action_Complete");
		requestIntent.putExtra("extra_position", 0);
		requestIntent.putExtra("extra_app_info", file);
		sender.startService(requestIntent);
	}
	private void startDownload(int position, FileModel info, String tag) {
		// Temporary name: the URL is turned into a file name and given a ".mp4.download" suffix.
		String fileName = StorageUtils.toFileName(info.getUrl()) +".mp4.download";
		String strPath = StorageUtils.getSavedPath(this);
		// An empty saved path falls back to the default storage root; a custom path is resolved
		// and "/qinbao" removed, so appending "qinbao/mp4" below does not repeat that segment,
		// e.g. "/sdcard/x/qinbao" becomes "/sdcard/x" and the folder "/sdcard/x/qinbao/mp4".
		if(strPath.length() ==0){
			strPath = StorageUtils.getDefaultPath();
		}else{
			if (StorageUtils.isCustomPath(strPath)) {
				strPath = StorageUtils.resolvePath(strPath, this);
				strPath = strPath.replace("/qinbao", "");
				System.out.println("=================downpath33=" + strPath);
			}
		}
		System.out.println("=================downpath22=" + strPath);
		downloadDir = new File(strPath, "qinbao/mp4");
		DownloadTask task = new DownloadTaskBuilder().setName(fileName).setUrl(info.getUrl())
				.setFolder(downloadDir).build();
		// The callback gets the list position and the application context, so progress can be
		// reported for that row after this call returns.
		DownloadCallback callback = new DownloadCallback(position, info, notificationManager, getApplicationContext());
		downloadManager.download(task, tag, callback);
	}
	/**
	 * 取消下载
	 * 
	 * @param sender
	 * @param tag
	 */
	public static void requestCancel(Context sender, String tag) {
		Intent requestIntent = new Intent(sender, DownloadService.class);
		requestIntent.setAction("com.drabedex.android.poetry100:action_cancel");
		requestIntent.putExtra("extra_tag", tag);
		sender.startService(requestIntent);
	}

	/**
	 * 暂停其他下载或开始当前下载
	 */
	private void handleDownload(int position, FileModel info, String tag) {
		// The tag is mapped to a file name, which is what isActive checks. Active with any tasks
		// known pauses every download; active with none starts a fresh download; not active
		// resumes the task for this tag.
		String fileName = downloadManager.getFileName(tag);
		if (downloadManager.isActive(fileName)) {
			System.out.println("==============11==");
			if (downloadManager.getTasks().size() > 0) {
				System.out.println("==============22==");
				downloadManager.pauseAll();
			} else {
				System.out.println("==============33==");
				startDownload(position, info, tag);
			}
		} else {
			System.out.println("==============44==");
			downloadManager.resume(tag);
		}
	}

	/**
	 * 显示提示框
	 * 
	 * @param sender
	 * @param tag
	 */
	public static void requestAlertShow(Context sender, String tag) {
		Intent requestIntent = new Intent(sender, DownloadService.class);
		requestIntent.setAction("com.drabedex.android.poetry100:action_alert_show");
		requestIntent.putExtra("extra_tag", tag);
		sender.startService(requestIntent);
	}

	/**
	 * 暂停下载
	 * 
	 * @param tag
	 */
	private void pauseDownload(String tag) {

		downloadManager.pause(tag);
	}

	/**
	 * 暂停所有下载
	 */
	private void pauseAll() {
		downloadManager.pauseAll();
	}

	/**
	 * 取消下载
	 * 
	 * @param tag
	 *            标签
	 */
	private void cancelDownload(String tag) {
		downloadManager.cancel(tag);
	}

	/**
	 * 取消所有下载
	 */
	private void cancelAll() {
		downloadManager.cancelAll();
	}

	/**
	 * 发送下载完成广播
	 * 
	 * @param file
	 *            文件信息
	 */
	void broadcastComplete( FileModel file) {
		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.poetry100:action_download_broad_cast");
		intent.putExtra("extra_app_info", file);
		intent.putExtra("extra_position", 0);
		// Local broadcast: only receivers registered in this app through LocalBroadcastManager see
		// it.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Reached through requestAlertShow; the service action is re-sent locally under the same
	 * action string with the same tag.
	 */
	void broadcastAlert(String tag) {
		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.poetry100:action_alert_show");
		intent.putExtra("extra_tag", tag);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; clients reach it only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The manager must be set here before onStartCommand runs, since every dispatch branch
		// uses it.
		downloadManager = DownloadManager.getInstance();
		notificationManager = NotificationManagerCompat.from(getApplicationContext());

		String strPath = StorageUtils.getSavedPath(this);
		if(strPath.length() ==0){
			strPath = StorageUtils.getDefaultPath();
		}else{
			if (StorageUtils.isCustomPath(strPath)) {
				strPath = StorageUtils.resolvePath(strPath, this);
				strPath = strPath.replace("/qinbao", "");
			}
		}
		// Same path resolution as startDownload; here the folder is also created if missing.
		downloadDir = new File(strPath, "qinbao/mp4");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pauses rather than cancels every download when the service is destroyed.
		downloadManager.pauseAll();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is skipped and nothing is dispatched.
		if (intent != null) {
			String action = intent.getAction();

			// All extras are read up front for every action; absent ones come back as 0 or null,
			// and each branch uses only those it needs.
			int position = intent.getIntExtra("extra_position", 0);
			FileModel file = (FileModel) intent.getSerializableExtra("extra_app_info");
			String tag = intent.getStringExtra("extra_tag");

			if (action.equals("com.drabedex.android.poetry100:action_download")) {
				startDownload(position, file, tag);
			} else if (action.equals("com.drabedex.android.poetry100:action_pause")) {
				pauseDownload(tag);
			} else if (action.equals("com.drabedex.android.poetry100:action_cancel")) {
				cancelDownload(tag);
			} else if (action.equals("com.drabedex.android.poetry100:action_pause_all")) {
				pauseAll();
			} else if (action.equals("com.drabedex.android.poetry100:action_cancel_all")) {
				cancelAll();
			} else if (action.equals("com.drabedex.android.poetry100:action_pause_all_other")) {
				// The pause-all-other action goes through handleDownload, which may pause, start
				// or resume depending on the task state.
				handleDownload(position, file, tag);
			} else if (action.equals("com.drabedex.android.poetry100:action_alert_show")) {
				broadcastAlert(tag);
			}else if(action.equals("com.drabedex.android.poetry100:action_Complete")){
				broadcastComplete(file);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}

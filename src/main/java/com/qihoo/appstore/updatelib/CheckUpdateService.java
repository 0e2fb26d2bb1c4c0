/*
 * Runs update checks, downloads, app store launches and installs as intents, each routed by its
 * action. The static helpers startCheckUpdate, startDownload and startAppStore put their arguments
 * into intent extras and start this service, and onHandleIntent sends each action to a do* method
 * that reads them back. The static downloading flag is shared by every instance, and while a
 * download runs, new download and check requests are dropped. Results go back through the caller's
 * ResultReceiver as a Bundle with code 17 for progress or 19 for finished, with error_code -1 on
 * success and 2 on failure. onCreate starts the AppStoreConnector and onDestroy stops it.
 */
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.qihoo.appstore.core.AppStoreConnector;
import com.qihoo.appstore.core.AppStoreManager;

public class CheckUpdateService extends BaseUpdateService {

	private static final String EXTRA_AUTO_SHOW_DIALOG = "autoShowDialogOrNotification";
	private static final String EXTRA_AUTO_DOWNLOAD = "AutoDownload";
	private static final String EXTRA_RESULT_RECEIVER = "ResultReceiver";
	private static final String EXTRA_NOTIFICATION = "notification";

	private static final String ACTION_START_APPSTORE = "com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE";
	private static final String ACTION_DOWNLOAD = "com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD";
	private static final String ACTION_CHECK_UPDATE = "com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE";
	static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE";
	private static final String TAG = "CheckUpdateService";
	
	/**
	 * Static, so every instance in the process sees it. doDownload2 sets it to true and clears it
	 * on each of its exits. Check and download requests that arrive meanwhile are dropped, not
	 * queued.
	 */
	private static AtomicBoolean downloading = new AtomicBoolean(false);
	
	private AppStoreConnector appStoreHelper;

	public CheckUpdateService() {
		super("CheckUpdateService");
	}

	@Override
	public void onCreate(){
		super.onCreate();
		// The manager is set up before the connector is created and started. Both get the
		// application context, which outlives this service.
		AppStoreManager.getInstance().init(getApplicationContext());
		appStoreHelper = new AppStoreConnector(getApplicationContext());
		appStoreHelper.start();
	}
	
	@Override
	public void onDestroy(){
		// Null here only if onCreate failed before the assignment.
		if( null != appStoreHelper ){
			appStoreHelper.stop();	
		}
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent){
		String action = intent.getAction();
		if (ACTION_START_APPSTORE.equals(action)) {
			doStartAppStore(intent);
		} else if (ACTION_DOWNLOAD.equals(action)) {
			// The duplicate request gets only a debug log, and its ResultReceiver is never called.
			if( downloading.get() ){
				if (UpdateManager.isDebug()) {
					Log.d("CheckUpdateService", "onStart doDownload(intent); downloading. skip");
				}
			} else {
				doDownload2(intent);
			}
		}  else if (ACTION_CHECK_UPDATE.equals(action)) {
			doCheckUpdate(intent);
		} else if (ACTION_INSTALL_OR_OPEN_APPSTORE.equals(action)) {
			// Any exception from the install path is swallowed, so the service can still handle
			// later intents.
			try {
				installOrOpenApk(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (UpdateManager.isDebug()) {
				Log.d("CheckUpdateService", "onStart intent="
						+ intent.toUri(0)
						+ ",fail,no action...");
			}
		}
	}
	
	/**
	 * Reads an APK path from the intent's data URI and parses the archive. For the app store
	 * package: if it is already installed, opens the store for updateInfo and auto-downloads
	 * unless the app is up to date. If it is not installed, autoInstallAndOpen installs it, waits,
	 * then opens the store, and otherwise the file goes to ACTION_VIEW. Any other package opens
	 * the installer only when isNewerVersion says the file's versionCode beats the installed one.
	 */
	protected void installOrOpenApk(Intent intent) {
		Uri packageUri = (intent != null ? intent.getData() : null);
		String file = (packageUri != null ? packageUri.getPath() : null);
		// info stays null for a missing or unparsable file, which sends control to the else
		// branch, where the same checks make it do nothing.
		PackageInfo info = ((file != null && (new File(file)).exists()) ? getPackageManager()
				.getPackageArchiveInfo(file, 0) : null);
		if (info != null && "com.qihoo.appstore".equals(info.packageName)) {
			DownloadInfo downloadInfo = intent.getParcelableExtra("DownloadInfo");
			AppInfo updateInfo = downloadInfo.updateInfo;
			if (UpdateManager.isAppStoreInstalled(this)) {
				if (downloadInfo != null && updateInfo != null) {
					UpdateHelper.startAppStore(this, updateInfo, updateInfo.packageName, !UpdateHelper.isUpToDate(this, updateInfo));
				}
			} else {
				if (file != null && (new File(file)).exists()) {
					if( updateInfo != null && "com.qihoo.appstore".equalsIgnoreCase(downloadInfo.packageName)
							&& downloadInfo != null && downloadInfo.autoInstallAndOpen ){
						// 240000 ms is four minutes, and this worker thread blocks for up to that
						// long.
						if( installAndWait(this, file, 240000L) ){
							UpdateHelper.startAppStore(this, updateInfo, updateInfo.packageName, true);
						}
					} else {
						try {
							Intent intent1 = new Intent(Intent.ACTION_VIEW);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Keeps the incoming intent's MIME type, so the viewer gets the same
							// data and type the caller sent.
							intent1.setDataAndType(packageUri, intent.getType());
							startActivity(intent1);
						} catch (Exception e) {
							if (UpdateManager.isDebug()) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else {
			DownloadInfo downloadInfo = intent.getParcelableExtra("DownloadInfo");
			if (file != null && (new File(file)).exists() && downloadInfo != null
					&& info != null && UpdateHelper.isNewerVersion(this, info.packageName, info.versionCode)) {
				try {
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.setDataAndType(packageUri, intent.getType());
					startActivity(intent1);
				} catch (Exception e) {
					if (UpdateManager.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The receiver gets code 17 when the download starts and code 19 when it ends, unless the
	 * DownloadInfo or its file path is missing.
	 */
	static void startDownload( Context ctx, DownloadInfo downloadInfo, ResultReceiver resultReceiver ) {
		Intent intent = new Intent(ctx, CheckUpdateService.class);
		intent.setAction(ACTION_DOWNLOAD);
		intent.putExtra("DownloadInfo", downloadInfo);
		intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
		ctx.startService(intent);
	}
	
	/**
	 * 开始检查升级接口
	 * @param context
	 * @param packageName
	 * @param showNotification 是否显示通知栏
	 * @param autoShowDialogOrNotification 是否自动弹出通知或者对话框
	 */
	static void startCheckUpdate(Context context, String packageName, 
			boolean showNotification, ResultReceiver resultReceiver, boolean autoShowDialogOrNotification) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_CHECK_UPDATE);
		intent.putExtra(EXTRA_NOTIFICATION, showNotification);
		intent.putExtra(EXTRA_AUTO_SHOW_DIALOG, autoShowDialogOrNotification);
		if( resultReceiver != null ){
			intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
		}
		// The package name travels as the scheme-specific part, so "package:com.example.app"
		// becomes "com.example.app" in doCheckUpdate.
		intent.setData(Uri.parse("package:" + packageName));
		context.startService(intent);
		
		// Also starts a service in the app store package with startType 2001 and the caller's
		// package name. Any exception is ignored, so the check request above is not affected.
		try {
			Intent _intent = new Intent();
			_intent.setClassName("com.qihoo.appstore",
					"com.qihoo.express.mini.service.DaemonCoreService");
			_intent.putExtra("startType", 2001);
			_intent.putExtra( "start_type_app_package_name", context.getPackageName() );
			context.startService(_intent);
		} catch (Exception e) {
		}
	}

	static void startAppStore(Context context, AppInfo updateInfo,
			boolean autoDownload) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_START_APPSTORE);
		intent.setData(Uri.parse("package:" + updateInfo.packageName));
		intent.putExtra(EXTRA_AUTO_DOWNLOAD, autoDownload);
		intent.putExtra("UpdateInfo", updateInfo);
		context.startService(intent);
	}

	private void doStartAppStore(Intent intent) {
		try {
			Uri data = intent.getData();
			String packageName = (data != null ? data.getEncodedSchemeSpecificPart() : null);
			if (!TextUtils.isEmpty(packageName)) {
				AppInfo updateInfo = intent.getParcelableExtra("UpdateInfo");
				// autoDownload defaults to true when the extra is missing.
				boolean autoDownload = intent.getBooleanExtra(EXTRA_AUTO_DOWNLOAD, true);
				UpdateHelper.startAppStore(this, updateInfo, packageName, autoDownload);
			} else if( UpdateManager.isDebug() ){
				Log.e(TAG, "doStartAppStore packagename is null");
			}
		} catch (Exception e) {
			if( UpdateManager.isDebug() ){
				Log.e(TAG, "doStartAppStore", e);
			}
		}
	}

	/**
	 * Synchronized on this service instance, so two checks on it never overlap.
	 */
	private synchronized void doCheckUpdate(Intent intent) {
		ResultReceiver resultReceiver = intent != null ? (ResultReceiver)intent
				.getParcelableExtra(EXTRA_RESULT_RECEIVER) : null;
		Bundle resultBundle = new Bundle();
		// 2 = failed, -1 = success
		int errorCode = 2;
		try {
			// Returning here still runs the finally block, so a receiver gets code 19 with
			// error_code 2 and no error_msg.
			if( downloading.get() ){
				if (UpdateManager.isDebug()) {
					Log.d("CheckUpdateService", "onStart doCheckupdate downloading. skip");
				}
				return;
			}
			Uri packageUri = intent.getData();
			String packageName = (packageUri != null ? packageUri.getEncodedSchemeSpecificPart() : null);
			boolean notification = intent.getBooleanExtra(EXTRA_NOTIFICATION, false);
			// With no extras, a new version opens CheckUpdateAcitivty, because the notification
			// flag defaults to false and auto-show defaults to true.
			boolean autoShowDialogOrNotification = intent.getBooleanExtra(EXTRA_AUTO_SHOW_DIALOG, true);
			if (TextUtils.isEmpty(packageName)) {
				if (UpdateManager.isDebug()) {
					Log.w("CheckUpdateService", "doCheckupdate packageName is null,return");
				}
				resultBundle.putString("error_msg", "doCheckupdate packageName is null,return");
				return;
			}
			String resp = UpdateRequester.requestUpdate(this, 
					UpdateHelper.buildCheckUpdateParams(this, packageName));
			if (!TextUtils.isEmpty(resp)) {
				// A malformed response makes the JSONObject constructor throw, and the catch below
				// reports it. The requested package name then replaces whatever the response held.
				AppInfo appInfo = new AppInfo(new JSONObject(resp));
				appInfo.packageName = packageName;
				resultBundle.putParcelable("UpdateInfo", appInfo);
				if( appInfo.isNewVersion && autoShowDialogOrNotification ){
					if (!notification) {
						Intent intent1 = new Intent(this, CheckUpdateAcitivty.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.putExtra("UpdateInfo", appInfo);
						startActivity(intent1);
					} else {
						NotificationHelper.showUpdateNotification(this, appInfo);
					}
				}
				// Success means only that the server answered and was parsed, even when no newer
				// version exists. The caller reads isNewVersion from UpdateInfo.
				errorCode = -1;
			} else {
				if (UpdateManager.isDebug()) {
					Log.e("CheckUpdateService", "doCheckupdate HTTP response is null");
				}
				resultBundle.putString("error_msg", "HTTP response is null");
			}
		} catch (Throwable e) {
			if (UpdateManager.isDebug()) {
				Log.e("CheckUpdateService", "doCheckupdate", e);
			}
			// The full stack trace goes into both error_msg and ExceptionStackTrace, and
			// "Exception" gets the class name.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);		
			resultBundle.putString("error_msg", sw.toString());		
			resultBundle.putString("Exception", e.getClass().getName());
			resultBundle.putString("ExceptionStackTrace", sw.toString());
		} finally {
			if (resultReceiver != null) {
				try {
					resultBundle.putInt("error_code", errorCode);
				} catch (Exception e) {
				}
				// 19 = finished
				sendResult(resultReceiver, 19, resultBundle);
			}
		}
	}

	private void sendResult(ResultReceiver resultReceiver, int resultCode, Bundle resultBundle) {
		if (resultReceiver != null) {
			resultReceiver.send(resultCode, resultBundle);
		}
	}
	
	/**
	 * Downloads through a temp file and renames it to downloadInfo.file, then chmods it and
	 * installs according to the flags. Code 17 with progress 0 and max 0 is sent before the
	 * transfer starts. In autoInstallAndOpen mode the final code 19 is sent inside try or catch,
	 * and in every other mode it is sent from finally.
	 */
	private void doDownload2(Intent intent) {
		downloading.set(true);
		Bundle resultBundle = new Bundle();
		ResultReceiver resultReceiver = (ResultReceiver)intent
				.getParcelableExtra(EXTRA_RESULT_RECEIVER);
		DownloadInfo downloadInfo = intent.getParcelableExtra("DownloadInfo");
		if( downloadInfo != null ){
			resultBundle.putParcelable("UpdateInfo", downloadInfo.updateInfo);
		}
		// Every incoming extra, including DownloadInfo and the ResultReceiver, is copied into the
		// bundle sent back.
		resultBundle.putAll(intent.getExtras());
		String fileName = downloadInfo != null ? downloadInfo.file : null;
		// This exit comes before the try, so no result is sent and the flag has to be cleared by
		// hand.
		if (downloadInfo == null || TextUtils.isEmpty(fileName)) {
			resultBundle.putString("error_msg",
					"DownloadInfo or file path is null");
			downloading.set(false);
			return;
		}
		File file = new File(fileName);
		// 2 = failed, -1 = success
		int errorCode = 2;
		try {
			String url = downloadInfo.downloadUrl;
			if( TextUtils.isEmpty(url) ) {
				resultBundle.putString("error_msg", "服务器没有返回下载地址");
				return;
			}
			if( downloadInfo.showNotification ){
				NotificationHelper.showProgressNotification(this, downloadInfo.title, 0, 0);
			}
			resultBundle.putLong("progress", 0);
			resultBundle.putLong("max", 0);
			// 17 = progress changed
			sendResult(resultReceiver, 17, resultBundle);
			File tempFile = null;
			// When url is the app store download URL, the temp path is derived from the URL
			// rebuilt by buildDownloadUrl. Otherwise it comes from url itself. The download still
			// fetches url.
			if( TextUtils.isEmpty(url) == false 
					&& url.equals(downloadInfo.updateInfo.appStoreDownloadUrl) ){
				tempFile = new File( UpdateHelper.getTempFilePath(
						this, UpdateRequester.buildDownloadUrl(this,url)) );
			} else {
				tempFile = new File( UpdateHelper.getTempFilePath(this, url));
			}
			File dest = file;
			File parentDir = dest.getParentFile();
			if( parentDir.exists() == false ){
				parentDir.mkdirs();
			}
			// An old file at dest is removed first. renameTo's result is not checked, and whether
			// dest exists afterwards decides success.
			if( dest.exists() ){
				dest.delete();	
			}
			String downloadDest = UpdateRequester.download(this, url, 
					tempFile,
					new MainProgressCallback(this, downloadInfo, resultBundle, resultReceiver));
			File oldFile = new File(downloadDest);
			oldFile.renameTo(dest);
			if( dest.exists() == false ){
				resultBundle.putString("error_msg",
							"Dest file not exists");
				return;
			} else {
				// chmod 755 gives every user read and execute on the file and its directory.
				// waitFor makes each command finish before the next step.
				Process process = Runtime.getRuntime().exec("chmod 755 "
						+ dest.getPath());	
				try {
					process.waitFor();
				} catch (Exception e) {
				}
				process = Runtime.getRuntime().exec("chmod 755 "
						+ dest.getParent());	
				try {
					process.waitFor();
				} catch (Exception e) {
				}
			}
			if(downloadInfo != null && downloadInfo.autoInstall){
				UpdateHelper.installApk(this, dest.getPath());
			} else {
				// This mode reports success and clears the flag before installAndWait, which can
				// block for 240 s. The finally block skips reporting for this mode.
				if (downloadInfo != null && downloadInfo.autoInstallAndOpen) {
					downloading.set(false);
					if( downloadInfo.showNotification ){
						NotificationHelper.showDownloadResultNotification(this, downloadInfo, file);
					}
					errorCode = -1;
					try {
						resultBundle.putInt("error_code", -1);
					} catch (Exception e) {
					}
					resultBundle.putString("download_file_path",
							downloadInfo.file);
					sendResult(resultReceiver,
							19, resultBundle);
					String packageName = (downloadInfo.updateInfo != null ? downloadInfo.updateInfo.packageName
							: null);
					if( installAndWait(this, dest.getPath(), 240000L) ){
						UpdateHelper.startAppStore(this, downloadInfo.updateInfo,
								packageName, true);
					}
				}
			}
			// Also reached in autoInstall mode, once installApk returns.
			errorCode = -1;
		} catch (Throwable e) {
			// Deletes the destination file so that a partial download is not left behind.
			if (file != null) {
				file.delete();
			}
			if (UpdateManager.isDebug()) {
				Log.e("CheckUpdateService", "doDownload", e);
			}
			// In autoInstallAndOpen mode, failure is reported here because finally does not report
			// for this mode.
			if (downloadInfo != null && downloadInfo.autoInstallAndOpen) {
				if (downloadInfo.showNotification) {
					NotificationHelper.showDownloadResultNotification(this, downloadInfo, file);
				}
				try {
					resultBundle.putInt("error_code", errorCode);
				} catch (Exception ext) {
				}
				sendResult(resultReceiver, 19, resultBundle);
			}
			errorCode = 2;
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			resultBundle.putString("error_msg", sw.toString());
			resultBundle.putString("ExceptionClassName", e.getClass().getName());
			resultBundle.putString("ExceptionStackTrace", sw.toString());
		} finally {
			// Every other mode reports here, once, after either success or the catch, with
			// errorCode -1 or 2.
			if (downloadInfo != null && !downloadInfo.autoInstallAndOpen) {
				if( downloadInfo.showNotification ){
				    NotificationHelper.showDownloadResultNotification(this, downloadInfo, file);
				}
			    try {
			    	resultBundle.putInt("error_code", errorCode);
			    } catch (Exception ext) {}
				resultBundle.putString("download_file_path", downloadInfo.file);
				sendResult(resultReceiver, 19, resultBundle);
			}
			downloading.set( false );
		}
	}
	
	/**
	 * Registers a PACKAGE_ADDED receiver, starts the install, then waits on mutex for at most
	 * installTimeout ms. The return value comes from isInstalled, not from how the wait ended, so
	 * a timed-out wait still returns true if the package got installed. Throws
	 * AndroidRuntimeException when the file cannot be parsed as an APK.
	 */
	private static boolean installAndWait(final Context appContext,
			final String apkFilePath, final long installTimeout) {
		final PackageInfo installingApk = appContext.getPackageManager()
				.getPackageArchiveInfo(apkFilePath, 0);
		if (installingApk != null) {
			final String pkg = installingApk.packageName;
			final Object mutex = new Object();
			final PackageAddedReceiver appearedWaiter = new PackageAddedReceiver(
					mutex, pkg);
			IntentFilter appearedFilter = new IntentFilter(
					Intent.ACTION_PACKAGE_ADDED);
			appearedFilter.addDataScheme("package");
			// The receiver is registered before installApk, so a broadcast cannot arrive before it
			// is listening.
			appContext.getApplicationContext().registerReceiver(appearedWaiter,
					appearedFilter);
			UpdateHelper.installApk(appContext, apkFilePath);
			synchronized (mutex) {
				try {
					mutex.wait(installTimeout);
				} catch (Throwable ignore) {
				}
			}
			// A failure to unregister is ignored and does not change the result.
			try {
				appContext.getApplicationContext().unregisterReceiver(
						appearedWaiter);
			} catch (Throwable ignore) {
			}
			return UpdateHelper.isInstalled(appContext, pkg);

		} else {
			throw new AndroidRuntimeException("Can not parse the file "
					+ apkFilePath + " as apk");
		}
	}
	
}

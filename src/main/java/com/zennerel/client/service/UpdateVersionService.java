package com.zennerel.client.service;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.zennerel.android.jlfzs.R;
import com.zennerel.baselib.app.AppContextHolder;
import com.zennerel.baselib.utils.StringUtils;
import com.zennerel.baselib.utils.permission.InstallPermissionUtils;

import java.io.File;

/**
 * A started service that downloads an APK through the system DownloadManager into the app's
 * external downloads folder, then launches the package installer when the download finishes.
 * onStartCommand reads the "url" and "version" extras. startDownload enqueues the request and
 * registers a completion receiver. The receiver stops the service and installs by a route chosen
 * by SDK level, asking for install permission on O and later. apkFile and downloadManager are
 * shared between startDownload and the receiver, so the receiver relies on startDownload having
 * run first.
 */
public class UpdateVersionService extends Service {

    /**
     * Static and overwritten on every download, so it holds the most recent file name.
     */
    public static String apkFileName;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService.
        return null;
    }


    private String downloadUrl;
    private String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Unregisters the completion receiver so it does not outlive the service.
        if (downloadCompleteReceiver != null)
            unregisterReceiver(downloadCompleteReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent.getStringExtra("url");
        versionName = intent.getStringExtra("version");

        // A missing or empty url starts no download and registers no receiver.
        if (!StringUtils.isEmpty(downloadUrl)) {
            startDownload();
        }


        // If the process is killed, the service is not recreated, so an interrupted start is not
        // replayed.
        return Service.START_NOT_STICKY;
    }

    DownloadManager downloadManager;
    DownloadCompleteReceiver downloadCompleteReceiver;

    /**
     * 开始下载操作
     */
    private void startDownload() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // A repeated start replaces the previous receiver, so at most one completion receiver is
        // registered at a time.
        if (downloadCompleteReceiver != null)
            unregisterReceiver(downloadCompleteReceiver);
        downloadCompleteReceiver = new DownloadCompleteReceiver();

        Request request = new Request(Uri.parse(downloadUrl));

        // The download may run over either mobile data or Wi-Fi.
        request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);

        //显示下载界面
        request.setVisibleInDownloadsUi(true);

        // Example: app name "Shop" and version "1.2" give
        // "Shop_v1.2_Z_ZSJLF001DZ009_<millis>.apk". The millisecond stamp makes the delete below
        // run only on an exact name collision.
        apkFileName = getString(R.string.app_name) + "_v" + versionName + "_Z_ZSJLF001DZ009_" + System.currentTimeMillis() + ".apk";
        apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        request.setDestinationUri(Uri.fromFile(apkFile));

        request.setDescription(getString(R.string.app_name) + "更新");
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();

        downloadManager.enqueue(request);

        // Registered after enqueue. The receiver does not compare the completed id against the
        // enqueued one.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    private void installApk(Context context) {
        // Uses a content URI, which N and later require for sharing files with the installer. The
        // authority must match the FileProvider declared for the app, and the read grant lets the
        // installer open the file.
        Uri apkUri = FileProvider.getUriForFile(context, "com.zennerel.android.jlfzs.FileProvider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        startActivity(intent);
    }


    private File apkFile;

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The id defaults to -1 when absent. getUriForDownloadedFile returns null for a
                // failed or unknown download, which makes installFromUri do nothing.
                long completeDownLoadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only requests the stop. onDestroy later unregisters this receiver, and
                // installation still goes ahead through the outer instance.
                UpdateVersionService.this.stopSelf();
                installFromUri(context, downloadManager.getUriForDownloadedFile(completeDownLoadId));

            }
        }

        private void installFromUri(Context context, Uri apkUri) {
            // The URI only gates installation; the file actually installed is apkFile.
            if (apkUri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later the app needs permission to install packages. Without it, the
                    // app asks through the current activity, installs on grant and does nothing on
                    // denial.
                    if (getPackageManager().canRequestPackageInstalls()) {
                        //安装APK
                        installApk(context);
                    } else {
                        InstallPermissionUtils.requestInstallPermission(AppContextHolder.getInstance().getCurrentActivity(), new InstallPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onDenied() {
                            }

                            @Override
                            public void onGranted() {
                                installApk(context);
                            }
                        });
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N to N_MR1, the content-URI path is used without a permission check.
                    installApk(context);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        }
    }
}

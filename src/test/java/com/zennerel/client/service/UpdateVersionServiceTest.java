package com.zennerel.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionServiceTest {

    private static final String APK = "application/vnd.android.package-archive";

    private final Application app = RuntimeEnvironment.getApplication();

    private final ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private UpdateVersionService start(String url) {
        Intent intent = new Intent(app, UpdateVersionService.class).putExtra("url", url).putExtra("version", "2.13.0");
        return Robolectric.buildService(UpdateVersionService.class, intent).create().startCommand(0, 1).get();
    }

    private void completeDownload(UpdateVersionService service) {
        assertEquals(1, downloads.getRequestCount());
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(app.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void assertInstallStarted() {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertEquals("content://com.zennerel.android.jlfzs.FileProvider/download/" + UpdateVersionService.apkFileName,
                Uri.decode(install.getData().toString()));
    }

    @Test
    public void startEnqueuesTheApkDownload() {
        start(null);
        assertEquals(0, downloads.getRequestCount());

        start("http://localhost/app.apk");
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        File folder = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(folder, UpdateVersionService.apkFileName).getPath(), request.getDestination().getPath());
        assertTrue(UpdateVersionService.apkFileName.matches("丽颜预约_v2\\.13\\.0_Z_ZSJLF001DZ009_\\d+\\.apk"));
        assertEquals(APK, request.getMimeType());
    }

    @Test
    public void completedDownloadIsInstalledWhenAllowed() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        completeDownload(start("http://localhost/app.apk"));
        assertInstallStarted();
    }

    @Test
    public void nothingIsInstalledWithNoActivityOnScreen() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        Robolectric.buildActivity(Activity.class).setup().pause();
        completeDownload(start("http://localhost/app.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installWaitsForThePermissionFromTheActivityOnScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        completeDownload(start("http://localhost/app.apk"));

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(app.getMainLooper()).idle();
        assertInstallStarted();
    }
}

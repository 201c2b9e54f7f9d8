// Stand-in for the uni-app mini-program SDK's DCUniMPSDK: releaseWgtToRunPath really unzips a .wgt into <filesDir>/apps/<appid>/www; openUniMP checks the release, records the open and starts the host activity io.dcloud.MainActivity2 (no mini-program engine runs here).
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.dcloud.MainActivity2;
import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * releaseWgtToRunPath unzips on the calling thread and posts the answer to the main looper:
 * code 1 with the run path on success, code -1 with a message (a String) on failure. A failed
 * release leaves an earlier release of the same appid in place. The .wgt password is not used:
 * an encrypted archive fails to read and answers -1.
 * <p>
 * openUniMP throws {@link Exception} when the appid has not been released, and otherwise records
 * the open (see {@link #getOpenedUniMPs()}) and starts {@link MainActivity2} with the appid and the
 * configuration's path.
 */
public class DCUniMPSDK {

    private static final String TAG = "DCUniMPSDK";
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    /** One openUniMP call that found its mini-program released. */
    public record OpenedUniMP(String appId, String path, String extraData) {
    }

    private final List<OpenedUniMP> opened = Collections.synchronizedList(new ArrayList<>());

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        int code;
        Object result;
        try {
            File www = release(appid, configuration);
            code = 1;
            result = www.getPath();
        } catch (IOException | RuntimeException e) {
            Logger.d(TAG, "release " + appid + " failed: " + e);
            code = -1;
            result = "小程序释放失败：" + e.getMessage();
        }
        if (callBack != null) {
            final int c = code;
            final Object r = result;
            post(() -> callBack.onCallBack(c, r));
        }
    }

    public void openUniMP(Context context, String appid) throws Exception {
        openUniMP(context, appid, null);
    }

    /**
     * Returns nothing here, whereas the SDK's openUniMP returns an IUniMP handle for the
     * mini-program it opens.
     */
    public void openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (context == null) {
            throw new Exception("openUniMP: context is null");
        }
        if (!isValidAppId(appid)) {
            throw new Exception("openUniMP: invalid appid " + appid);
        }
        File www = runPath(context, appid);
        String[] content = www.list();
        if (content == null || content.length == 0) {
            throw new Exception("小程序 " + appid + " 未释放，请先调用 releaseWgtToRunPath");
        }
        String path = configuration != null ? configuration.path : null;
        String extra = configuration != null && configuration.extraData != null ? configuration.extraData.toString() : "{}";
        opened.add(new OpenedUniMP(appid, path, extra));
        Logger.d(TAG, "open " + appid + (path != null ? " path=" + path : ""));
        Intent intent = new Intent(context, MainActivity2.class)
                .putExtra(MainActivity2.EXTRA_APPID, appid).putExtra(MainActivity2.EXTRA_PATH, path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The mini-programs opened so far in this process, oldest first. */
    public List<OpenedUniMP> getOpenedUniMPs() {
        synchronized (opened) {
            return Collections.unmodifiableList(new ArrayList<>(opened));
        }
    }

    private File release(String appid, UniMPReleaseConfiguration configuration) throws IOException {
        if (!isValidAppId(appid)) {
            throw new IOException("invalid appid " + appid);
        }
        if (configuration == null || TextUtils.isEmpty(configuration.wgtPath)) {
            throw new IOException("wgt路径为空");
        }
        File wgt = new File(configuration.wgtPath);
        if (!wgt.isFile()) {
            throw new IOException("wgt文件不存在 " + wgt);
        }
        Context app = currentApplication();
        if (app == null) {
            throw new IOException("no application context");
        }
        File www = runPath(app, appid);
        File staging = new File(www.getParentFile(), "www.tmp");
        deleteRecursively(staging);
        try {
            int files = unzip(wgt, staging);
            if (files == 0) {
                throw new IOException("wgt文件为空 " + wgt);
            }
            deleteRecursively(www);
            if (!staging.renameTo(www)) {
                throw new IOException("cannot move " + staging + " to " + www);
            }
        } finally {
            deleteRecursively(staging);
        }
        return www;
    }

    private static int unzip(File zip, File dest) throws IOException {
        String destRoot = dest.getCanonicalPath() + File.separator;
        int files = 0;
        byte[] buffer = new byte[16 * 1024];
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("entry outside the run path: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(out);
                    continue;
                }
                mkdirs(out.getParentFile());
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                files++;
            }
        }
        return files;
    }

    private static File runPath(Context context, String appid) {
        return new File(new File(DeviceInfo.getAppsRoot(context), appid), "www");
    }

    private static boolean isValidAppId(String appid) {
        return !TextUtils.isEmpty(appid) && !appid.contains("/") && !appid.contains("\\") && !appid.equals(".") && !appid.equals("..");
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

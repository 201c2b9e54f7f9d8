package com.alteno.renrentong.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alteno.renrentong.ouicore.voice.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：按地址最后一段作为文件名保存到指定目录，回调在主线程
 */
public class FileDownloadUtil {
    private static FileDownloadUtil instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FileDownloadUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized FileDownloadUtil instance(Context context) {
        if (null == instance) instance = new FileDownloadUtil();
        return instance;
    }

    /**
     * 下载 url 到 saveDir；先写入临时文件，完整后才改为目标文件名
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            handler.post(() -> listener.onDownloadFailed(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    File file = save(response, url, saveDir);
                    handler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    new File(saveDir, fileName(url) + ".part").delete();
                    handler.post(() -> listener.onDownloadFailed(e));
                } finally {
                    response.close();
                }
            }

            private File save(Response response, String url, String saveDir) throws IOException {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                ResponseBody body = response.body();
                if (null == body) throw new IOException("empty body " + url);
                File dir = new File(saveDir);
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                File file = new File(dir, fileName(url));
                File part = new File(dir, file.getName() + ".part");
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                }
                if (file.exists() && !file.delete()) throw new IOException("cannot replace " + file);
                if (!part.renameTo(file)) throw new IOException("cannot move " + part + " to " + file);
                return file;
            }
        });
    }

    /**
     * 地址路径的最后一段；没有时用 "download"
     */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download" : new File(name).getName();
    }
}

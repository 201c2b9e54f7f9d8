/*
 * Opens a file in whichever installed app handles its type, starting either from a chat file
 * message or from a local path. A message prefers its downloaded local copy, served through this
 * app's FileProvider authority. If there is none, it falls back to viewing the remote source URL.
 * Both paths end in start, which fires an ACTION_VIEW intent with a MIME type guessed from the
 * file name's extension. A toast is shown when the file is missing or no app can open it.
 */
package com.alteno.renrentong.ouicore.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import io.openim.android.sdk.models.FileElem;
import io.openim.android.sdk.models.Message;

/**
 * 用系统中能打开该类型的应用打开文件
 */
public class GetFilePathFromUri {
    /**
     * Must match the authority of a FileProvider registered by the app, or getUriForFile cannot
     * resolve it.
     */
    private static final String AUTHORITY = "com.alteno.renrentong.fileprovider";

    /**
     * 打开文件消息：本地文件存在时打开本地文件，否则打开它的下载地址
     */
    public static void openFile(Context context, Message message) {
        // A null message and a message without a file element both get the same toast.
        FileElem elem = null == message ? null : message.getFileElem();
        if (null == elem) {
            Toast.makeText(context, "不是文件消息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The local path wins only when it names an existing regular file. An empty path or a
        // deleted file falls through to the URL.
        if (!TextUtils.isEmpty(elem.getFilePath()) && new File(elem.getFilePath()).isFile()) {
            openFile(context, elem.getFilePath());
        } else if (!TextUtils.isEmpty(elem.getSourceUrl())) {
            Uri uri = Uri.parse(elem.getSourceUrl());
            // The MIME type comes from the message's file name, not from the URL.
            start(context, uri, mimeType(elem.getFileName()));
        } else {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开本地文件（经 FileProvider 授权读取）
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // Missing paths and directories are both rejected.
        if (!file.isFile()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Throws IllegalArgumentException if the file lies outside the paths configured for this
        // provider.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        start(context, uri, mimeType(file.getName()));
    }

    private static void start(Context context, Uri uri, String mimeType) {
        // READ_URI_PERMISSION lets the receiving app read the content URI. NEW_TASK allows
        // starting from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Only ActivityNotFoundException is caught; any other failure propagates.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按扩展名取 MIME 类型，未知时为任意类型
     */
    private static String mimeType(String name) {
        // lastIndexOf takes the last dot, so report.tar.gz yields gz. A null name or a name with
        // no dot gives -1 and an empty extension.
        int dot = null == name ? -1 : name.lastIndexOf('.');
        // Locale.ROOT lower-casing maps PDF to pdf whatever the device locale is. A name ending in
        // a dot, such as notes., gives an empty extension.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return TextUtils.isEmpty(type) ? "*/*" : type;
    }
}

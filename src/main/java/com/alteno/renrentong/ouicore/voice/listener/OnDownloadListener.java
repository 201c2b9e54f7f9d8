/*
 * Callback for a file download that reports success, progress and failure.
 */
package com.alteno.renrentong.ouicore.voice.listener;

import java.io.File;

/**
 * 文件下载回调
 */
public interface OnDownloadListener {
    /**
     * 下载完成，file 为保存的文件
     */
    void onDownloadSuccess(File file);

    /**
     * 下载进度，0~100
     */
    void onDownloading(int progress);

    /**
     * This receives the exception that ended the download.
     */
    void onDownloadFailed(Exception e);
}

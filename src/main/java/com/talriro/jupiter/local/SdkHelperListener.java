package com.talriro.jupiter.local;

/**
 * Operations a helper object supplies to WDNativeManager.registerSdkHelper: HTTP requests, log and
 * file uploads, location, network checks and trace uploads.
 */
public interface SdkHelperListener {

    String sendHttpReq(int method, String url, String headers, String body, int timeOut);

    void sendLog(String url, String date);

    void sendFile(String url, String filePath);

    String getLocation();

    void checkNetStatus();

    void uploadTrace(String data);

    void uploadTrace();

}

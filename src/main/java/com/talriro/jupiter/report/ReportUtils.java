/*
 * Sends reporting HTTP requests through OkHttpUtil. httpSyncRequest blocks the caller and returns
 * the response body as text. uploadUserLogFile posts a log file asynchronously. Both build JSON
 * bodies and log through Log and Logs. The upload embeds the whole file Base64-encoded in a JSON
 * body and deletes the file only after a response callback, so a failed upload leaves the file in
 * place.
 */
package com.talriro.jupiter.report;

import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.http.builder.GetBuilder;
import com.talriro.jupiter.http.builder.PostStringBuilder;
import com.talriro.jupiter.http.callback.StringCallback;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.Base64Utils;
import com.talriro.jupiter.utils.FileUtils;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    private static final String TAG = "ReportUtils";

    public ReportUtils() {

    }

    /**
     * Runs on the calling thread and returns the body string, or "-1" when an exception reaches a
     * catch block. requestMethod 1 selects GET. Every other value selects a POST that sends
     * requestData as a JSON body; GET ignores requestData. requestHeaders, if not empty, must be a
     * JSON object whose keys become header names: {"token":"abc"} adds the header token: abc.
     * requestTimeOut is not read here.
     */
    public static String httpSyncRequest(int requestMethod, String urlAddress, String requestHeaders, String requestData, int requestTimeOut) {
        String ret = "";
        if (requestMethod == 1) {
            try {
                GetBuilder getBuilder = OkHttpUtil.get().url(urlAddress);
                // Malformed header JSON throws JSONException here, and the catch turns it into
                // "-1" before any request is sent.
                if (!TextUtils.isEmpty(requestHeaders)) {
                    JSONObject jsonObject = new JSONObject(requestHeaders);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String headerName = iterator.next();
                        getBuilder.addHeader(headerName, jsonObject.optString(headerName));
                    }
                }
                ret = getBuilder.build().execute().body().string();
                Log.d("ReportUtils", "sendHttpReq httpSyncRequest get>>> " + ret);
                Logs.d("ReportUtils", "sendHttpReq httpSyncRequest get>>> " + ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = "-1";
            }
        } else {
            // The builder is set up before the try, so an exception thrown while building reaches
            // the caller instead of becoming "-1".
            PostStringBuilder postStringBuilder = OkHttpUtil
                    .postString()
                    .url(urlAddress).content(requestData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Content-Type", "application/json");

            try {
                if (!TextUtils.isEmpty(requestHeaders)) {
                    JSONObject jsonObject = new JSONObject(requestHeaders);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String headerName = iterator.next();
                        postStringBuilder.addHeader(headerName, jsonObject.optString(headerName));
                    }
                }

                ret = postStringBuilder.build().execute().body().string();
                Log.d("ReportUtils", "sendHttpReq httpSyncRequest post>>> " + ret);
                Logs.d("ReportUtils", "sendHttpReq httpSyncRequest post>>> " + ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = "-1";
            }
        }
        return ret;
    }

    // 上传日志
    public static void uploadUserLogFile(final UserLogMonitorReport userLogMonitorReport) {
        // Returns early without sending anything, logging an error, when the report has no path or
        // the path is not an existing file.
        if (TextUtils.isEmpty(userLogMonitorReport.filePath)) {
            Logs.e(TAG, "uploadUserLogFile path is empty");
            return;
        }
        if (!FileUtils.isFileExist(userLogMonitorReport.filePath)) {
            Logs.e(TAG, "uploadUserLogFile the origin file is not exist or not file");
            return;
        }
        // The override replaces the whole URL, not just the server prefix, so requestBaseUrl must
        // carry the upload path itself.
        String uploadUrl = WDService.mConfigInner.reportServer + "/monitor/userLog/upload";
        if (!TextUtils.isEmpty(userLogMonitorReport.requestBaseUrl)) {
            uploadUrl = userLogMonitorReport.requestBaseUrl;
        }
        Log.d(TAG,"uploadUserLogFile requestUrl  >>>  " + uploadUrl);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with the fields put
        // before the failure.
        try {
            jsonObject.put("reportKey", userLogMonitorReport.reportKey);
            jsonObject.put("userKey", userLogMonitorReport.userKey);
            jsonObject.put("appId", userLogMonitorReport.appId);
            jsonObject.put("name", userLogMonitorReport.name);
            jsonObject.put("type", userLogMonitorReport.type);
            jsonObject.put("logTime", userLogMonitorReport.logTime);
            // The whole file is read and Base64-encoded in memory, so the body grows to about four
            // thirds of the file size.
            jsonObject.put("content", Base64Utils.encodeBase64File(userLogMonitorReport.filePath));
            jsonObject.put("deviceId", userLogMonitorReport.deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.d(TAG, jsonObject.toString());
        // execute with a callback returns at once, and the outcome arrives later in onError or
        // onResponse.
        OkHttpUtil.postString().url(uploadUrl).content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-Type", "application/json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("sendLog", "uploadUserLogFile  onError >>>" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("sendLog", "uploadUserLogFile  onSuccess");
                // The file is deleted after any delivered response, whatever its content; on
                // onError it is kept.
                FileUtils.delFile(userLogMonitorReport.filePath);
            }
        });
    }
}

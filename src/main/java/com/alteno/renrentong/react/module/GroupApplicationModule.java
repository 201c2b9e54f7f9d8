/*
 * Exposes to JavaScript, under the name GroupApplicationModule, lookups of media and file messages
 * in one conversation's local message store, and actions that open or preview what those messages
 * point to. Both search methods call the OpenIM local search with a fixed list of extension
 * keywords and message types. They keep only result items whose conversation ID matches the
 * argument, flatten those items' message lists and hand the JS callback an array of
 * fastjson-serialized message strings. openFile, openRemoteFile and openImage act on the current
 * Activity, and sendMessage passes a string back through it as RNActivity's result.
 */
package com.alteno.renrentong.react.module;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alteno.renrentong.ouiconversation.ui.PreviewActivity;
import com.alteno.renrentong.ouicore.utils.GetFilePathFromUri;
import com.alteno.renrentong.ouicore.voice.listener.OnDownloadListener;
import com.alteno.renrentong.react.RNActivity;
import com.alteno.renrentong.util.FileDownloadUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.SearchResult;
import io.openim.android.sdk.models.SearchResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupApplicationModule extends ReactContextBaseJavaModule {

    public GroupApplicationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void searchLocalPicMessages(String coversationId, Callback callback) {
        // The keywords are image and video file extensions matched by the local search; the values
        // after callback in the call below are passed to the SDK as they stand.
        List<String> keywords = Arrays.asList(".jpg", ".jpeg", ".png", ".mp4", ".avi", ".3gp", ".mpeg", ".mpg");
        List<Integer> messageTypes = Arrays.asList(102, 104);
        // The search is limited to coversationId, as in searchLocalFileMessages; the filter below
        // also keeps only that conversation.
        OpenIMClient.getInstance().messageManager.searchLocalMessages(new OnBase<SearchResult>() {
            @Override
            public void onError(int code, String error) {
                // A search error is reported as an empty array, the same shape as an empty result,
                // so JS cannot tell the two apart.
                callback.invoke(Arguments.createArray());
            }

            @Override
            public void onSuccess(SearchResult data) {
                // A zero total count short-circuits to an empty array; otherwise the items are
                // filtered, so a non-zero count can still yield an empty array when no item
                // matches coversationId.
                if (data.getTotalCount() != 0) {
                    try {
                        List<SearchResultItem> searchResultItems = new ArrayList<>();
                        List<Message> lastMessages = new ArrayList<>();
                        for (SearchResultItem item : data.getSearchResultItems()) {
                            // equals is called on the argument, so a null coversationId throws
                            // NullPointerException here; the catch below logs it without invoking
                            // the callback.
                            if (coversationId.equals(item.getConversationID())) {
                                searchResultItems.add(item);
                            }
                        }
                        WritableArray array = Arguments.createArray();
                        for (SearchResultItem resultItem : searchResultItems) {
                            // Messages are appended in item order and, within an item, in the
                            // SDK's list order, with no sorting or deduplication.
                            lastMessages.addAll(resultItem.getMessageList());
                        }
                        for (Message message : lastMessages) {
                            // Each message goes to JS as its own JSON string, so JS must parse
                            // every element separately.
                            array.pushString(JSON.toJSONString(message));
                        }
                        callback.invoke(array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.invoke(Arguments.createArray());
                }
            }
        }, coversationId, keywords, 0, null, messageTypes, 0, 0, 1, 100);//检索图片和视频
    }

    @ReactMethod
    public void searchLocalFileMessages(String coversationId, Callback callback) {
        // Same flow as searchLocalPicMessages, but with document and archive extensions and the
        // single message type 105.
        List<String> keywords = Arrays.asList(".tx", ".doc", ".pdf", ".xls", ".xlsx", ".docx", ".pptx", ".zip", ".rar", ".txt");
        List<Integer> messageTypes = Arrays.asList(105);
        OpenIMClient.getInstance().messageManager.searchLocalMessages(new OnBase<SearchResult>() {
            @Override
            public void onError(int code, String error) {
                callback.invoke(Arguments.createArray());
            }

            @Override
            public void onSuccess(SearchResult data) {
                if (data.getTotalCount() != 0) {
                    try {
                        List<SearchResultItem> searchResultItems = new ArrayList<>();
                        List<Message> lastMessages = new ArrayList<>();
                        for (SearchResultItem item : data.getSearchResultItems()) {
                            if (coversationId.equals(item.getConversationID())) {
                                searchResultItems.add(item);
                            }
                        }
                        WritableArray array = Arguments.createArray();
                        for (SearchResultItem resultItem : searchResultItems) {
                            lastMessages.addAll(resultItem.getMessageList());
                        }
                        for (Message message : lastMessages) {
                            array.pushString(JSON.toJSONString(message));
                        }
                        callback.invoke(array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.invoke(Arguments.createArray());
                }
            }
        }, coversationId, keywords, 0, null, messageTypes, 0, 0, 1, 100);//检索文件
    }

    @ReactMethod
    public void openFile(String message) {
        // JS must send back one of the JSON strings produced by the searches; it is parsed into a
        // Message, and GetFilePathFromUri.openFile decides how to open it.
        GetFilePathFromUri.openFile(getCurrentActivity(),JSON.parseObject(message, Message.class));
    }

    @ReactMethod
    public void openRemoteFile(String message) {
        // The download target is the current Activity's external cache directory; the file is
        // opened only on success, and progress and failure report nothing to JS.
        FileDownloadUtil.instance(getCurrentActivity()).download(message, getCurrentActivity().getExternalCacheDir().getPath(), new OnDownloadListener() {

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                // getCurrentActivity is read again when the download finishes, so the file opens
                // over whichever Activity is current at that moment.
                GetFilePathFromUri.openFile(getCurrentActivity(),file.getAbsolutePath());
            }

            @Override
            public void onDownloadFailed(Exception e) {
            }
        });//下载到缓存目录后打开
    }

    @ReactMethod
    public void openImage(String path) {
        Activity context = getCurrentActivity();
        // path is passed unchanged under the media_url extra key; a null current Activity throws
        // here.
        context.startActivity(new Intent(context, PreviewActivity.class).putExtra("media_url", path));
    }

    @ReactMethod
    public void sendMessage(String data) {
        // The cast requires the current Activity to be an RNActivity; any other Activity, or null,
        // lands in the catch and is only logged.
        try {
            ((RNActivity) (getCurrentActivity())).setResult(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        // JS reaches these methods through NativeModules under this exact name.
        return "GroupApplicationModule";
    }

}

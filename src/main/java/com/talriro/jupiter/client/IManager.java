/*
 * Shared base for the SDK managers: it checks that a service binder has been set, turns JSON reply
 * strings into typed models with a Gson that has a custom GroupMemberInfo adapter, and delivers
 * every callback by posting it to the main-thread Handler. Subclasses call checkBinder before a
 * binder call and hand the raw reply string to callbackResult, isSuccess or wdCallBackSuccess.
 */
package com.talriro.jupiter.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.GroupMemberInfo;
import com.talriro.jupiter.response.parser.GroupMemberInfoParser;

/**
 * 各管理器的公共部分：binder 检查、结果解析与主线程回调
 */
public abstract class IManager {

    /**
     * GroupMemberInfo is deserialized through GroupMemberInfoParser instead of field reflection;
     * other types use Gson defaults.
     */
    protected final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(GroupMemberInfo.class, new GroupMemberInfoParser(JsonObject.class))
            .create();
    /**
     * Bound to the main looper, so every callback posted here runs on the UI thread, whatever
     * thread the reply arrived on.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    protected boolean checkBinder() {
        return BinderManager.getInstance().getBinder() != null;
    }

    /**
     * Returns true when a binder is present; otherwise it queues SDK_NOT_INIT to
     * onWDCallBackFailed when callBack is non-null, and returns false.
     */
    protected boolean checkBinder(final WDCallBack callBack) {
        if (checkBinder()) {
            return true;
        }
        if (null != callBack) {
            mHandler.post(() -> callBack.onWDCallBackFailed(ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg()));
        }
        return false;
    }

    protected void callbackError(ModuleCallBack<?> callback) {
        callbackFailed(callback, ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg());
    }

    protected void callbackFailed(final ModuleCallBack<?> callback, final int code, final String msg) {
        if (null != callback) {
            mHandler.post(() -> callback.onModuleCallBackFailed(code, msg));
        }
    }

    /**
     * 空结果为请求失败；code 不为 "0" 时按服务端错误码回调失败；否则解析为 clazz 回调成功
     */
    protected <T> void callbackResult(final ModuleCallBack<T> callback, String result, Class<T> clazz) {
        if (null == callback) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            callbackError(callback);
            return;
        }
        try {
            JsonElement json = JsonParser.parseString(result);
            // Replies that are not objects, or that have no code field, skip the error check and
            // go straight to Gson.
            if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                JsonObject obj = json.getAsJsonObject();
                String code = obj.get("code").getAsString();
                if (!"0".equals(code)) {
                    // Example: {"code":"4001","msg":"x"} calls back 4001 with "x"; a non-numeric
                    // code throws NumberFormatException, which is reported as
                    // JSON_PARSER_EXCEPTION.
                    callbackFailed(callback, Integer.parseInt(code), obj.has("msg") && !obj.get("msg").isJsonNull() ? obj.get("msg").getAsString() : "");
                    return;
                }
            }
            // Gson returns null for a JSON null input, which is reported as a parse failure rather
            // than as a null success.
            final T model = mGson.fromJson(json, clazz);
            if (null == model) {
                callbackFailed(callback, ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                return;
            }
            mHandler.post(() -> callback.onModuleCallBackSuccess(model));
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            callbackFailed(callback, ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
        }
    }

    /**
     * 服务端应答是否成功（code 为 "0"）
     */
    protected static boolean isSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JsonElement json = JsonParser.parseString(result);
            // A missing code makes get return null and getAsString throw NullPointerException,
            // which is caught below as false.
            return json.isJsonObject() && "0".equals(json.getAsJsonObject().get("code").getAsString());
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return false;
        }
    }

    protected void wdCallBackSuccess(final WDCallBack callBack, final String result) {
        if (null != callBack) {
            mHandler.post(() -> callBack.onWDCallBackSuccess(result));
        }
    }
}

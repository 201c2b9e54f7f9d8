/*
 * Builds and persists two device identifiers: a three-part hashed device ID and a random "Mac"
 * token. Both are looked up first in a file under the app's external Documents directory, then
 * through DataCacheUtil, and are generated only when neither store holds a usable value. A new
 * value is written back to both stores. The file read/write helpers, the MD5 helpers and the
 * Base64 helpers here all serve that lookup-or-generate flow and can also be called on their own.
 */
package com.iflytek.oauth.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceUtil {

    private static final String TAG = "EDUDeviceManager";

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters. The checked exceptions
     * are rethrown unchecked because the algorithm and charset are standard on the platform.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so a byte such as 0x0A would give "a". The
            // padding makes it "0a" and keeps every byte at exactly two characters.
            if ((b & 0xFF) < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 获取设备唯一ID：依次读取外部文件、缓存，都没有时生成并保存
     */
    public static String getUniqueDeviceId(Context context) {
        String result;

        // The external file takes precedence over DataCacheUtil. When only the cache holds a
        // value, that value is returned without being copied back to the file.
        String sdCardValue = getSdcardString(context, "EDUDEVICEUTILS_EDU_SSO_DEVICE_KEY");
        Log.i(TAG, "getUniqueDeviceId SDCard result ->" + sdCardValue);
        if (!TextUtils.isEmpty(sdCardValue)) {
            return sdCardValue;
        }

        String cacheValue = DataCacheUtil.getCacheString(context, "EDUDEVICEUTILS_EDU_SSO_DEVICE_KEY");
        Log.i(TAG, "getUniqueDeviceId Cache result ->" + cacheValue);
        if (!TextUtils.isEmpty(cacheValue)) {
            return cacheValue;
        }

        // Generation is reached only when both stores are empty. Its first part includes a random
        // UUID, so a second call produces a different ID; persisting it below is what keeps the ID
        // stable.
        result = getUniquePsuedoID(context);
        Log.i(TAG, "getUniqueDeviceId final result ->" + result);

        // Both stores are written with the same value, so either one can answer later lookups.
        putSdcardString(context, "EDUDEVICEUTILS_EDU_SSO_DEVICE_KEY", result);
        DataCacheUtil.putCacheString(context, "EDUDEVICEUTILS_EDU_SSO_DEVICE_KEY", result);
        return result;
    }

    /**
     * 获取设备基础信息
     */
    private static String getDeviceBaseInfoPsuedoID() {
        String uniqueId = null;
        try {
            // The result is "35" followed by one digit per Build field (13 digits, 15 characters
            // in all). Each digit is that field's length mod 10; for example, a 6-character BRAND
            // adds 6 and a 12-character MODEL adds 2.
            String dev = "35";
            // 每个字段长度的个位数依次拼接成字符串
            dev = dev + Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.CPU_ABI.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.DISPLAY.length() % 10 +
                    Build.HOST.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MANUFACTURER.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.TAGS.length() % 10 +
                    Build.TYPE.length() % 10 +
                    Build.USER.length() % 10;
            uniqueId = dev;
        } catch (Throwable e) {
            Log.e("EDUDeviceManager",
                    "getDeviceBaseInfoPsuedoID error->" + (e.getMessage() == null ? "" : e.getMessage()));
            // Any failure, such as a null Build field, falls back to a random UUID string, so the
            // caller always gets a non-null value.
            uniqueId = String.valueOf(UUID.randomUUID());
        }
        return uniqueId;
    }

    /**
     * 获取 android serial
     */
    private static String getSerial() {
        String serial = null;
        try {
            // Build.SERIAL is read by reflection, and anything thrown on the way is caught and
            // logged.
            Field field = Build.class.getField("SERIAL");
            Object value = field.get(null);
            serial = value.toString();
        } catch (Throwable e) {
            Log.e("EDUDeviceManager",
                    "getUniquePsuedoID serial->" + (e.getMessage() == null ? "" : e.getMessage()));
        }

        // A missing or empty serial becomes the literal "serial", so hashCode() in the caller
        // never sees null.
        if (TextUtils.isEmpty(serial)) {
            serial = "serial";
        }

        return serial;
    }

    /**
     * 获取android_id
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidID(Context context) {
        String androidId = "";
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                // A null resolver or an empty result leaves "", which md5_16 still turns into 16
                // hex characters.
                androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
        } catch (Throwable ignore) {
        }
        return androidId;
    }

    /**
     * 获取唯一ID
     */
    private static String getUniquePsuedoID(Context context) {
        String idPart = getDeviceBaseInfoPsuedoID();
        String serialPart = getSerial();

        int idShortHashCode = idPart.hashCode();
        Log.i("EDUDeviceManager", "getUniquePsuedoID idShortHashCode->" + idShortHashCode);
        int serialHashCode = serialPart.hashCode();
        Log.i("EDUDeviceManager", "getUniquePsuedoID serialHashCode->" + serialHashCode);
        String androidId = getAndroidID(context);
        // The base-info hash is concatenated with a random UUID before hashing, so this first
        // segment differs on every generation even on the same device.
        String deviceIdFirstPart = "" + idShortHashCode + UUID.randomUUID();
        deviceIdFirstPart = md5_16(deviceIdFirstPart);
        Log.i("EDUDeviceManager", "getUniquePsuedoID deviceIdFirstPart (UUID) ->" + deviceIdFirstPart);
        // Format is three 16-hex segments joined by '-' (50 characters): random part, serial-hash
        // part, ANDROID_ID part.
        String uniqueDeviceId = String.format("%s-%s-%s", deviceIdFirstPart, md5_16(String.valueOf(serialHashCode)), md5_16(androidId));
        Log.i("EDUDeviceManager", "getUniquePsuedoID uniqueDeviceId ->" + uniqueDeviceId);

        String finalDeviceId = uniqueDeviceId;
        Log.i("EDUDeviceManager", "getUniquePsuedoID ->" + finalDeviceId);

        // This block only logs whether the ID contains a CR or LF. The returned value is not
        // changed.
        try {
            if (!TextUtils.isEmpty(finalDeviceId)) {
                Log.i("EDUDeviceManager",
                        "getUniquePsuedoID finalDeviceId is contains special char->" + (finalDeviceId.contains("\n") || finalDeviceId.contains("\r")));
            }
        } catch (Throwable e) {
            Log.e("EDUDeviceManager",
                    "getUniquePsuedoID Base64 finalDeviceId is error ->" + e.getMessage());
        }
        return finalDeviceId;
    }


    /**
     * Keeps characters 8 through 23 of the 32-character hex digest, giving a 16-character string.
     */
    public static String md5_16(String string) {
        String md5 = md5(string);
        return md5.substring(8, 24);
    }

    public static void putSdcardString(Context context, String key, String value) {
        // A null directory means external storage is unavailable, and the value is silently not
        // saved. Otherwise the directory is created if missing.
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // 外部存储不可用时直接返回
        if (file == null) {
            return;
        }else {
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        File cacheFile = new File(file, key);
        // Any existing file is deleted and recreated, so the file holds only the new value. Write
        // errors, including a null value, are only logged.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        FileOutputStream outputStream = null;
        try {
            cacheFile.createNewFile();
            outputStream = new FileOutputStream(cacheFile);
            outputStream.write(value.getBytes("utf-8"));
            outputStream.flush();

        } catch (Throwable e) {
            Log.e("EDUCacheUtil", "putSdcardString error -> " + e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable e) {
                    Log.e("EDUCacheUtil", "putSdcardString outputStream.close() error -> " + e.getMessage());
                }
            }
        }
    }

    public static String getSdcardString(Context context, String key) {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // 外部存储不可用时返回空串
        if (file == null) {
            return "";
        }
        File cacheFile = new File(file, key);
        if (!cacheFile.exists()) {
            return "";
        }
        String readContent = "";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(cacheFile);
            // Content comes from a single read call into a 100 KB buffer, decoded as UTF-8. A
            // missing directory, missing file, empty file or read error all yield "".
            byte[] bytes = new byte[1024 * 100];
            int readCount = inputStream.read(bytes);
            if (readCount > 0) {
                readContent = new String(bytes, 0, readCount, "utf-8");
            }
        } catch (Throwable e) {
            Log.e("EDUCacheUtil", "getSdcardString error -> " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    Log.e("EDUCacheUtil", "getSdcardString inputStream.close() error -> " + e.getMessage());
                }
            }
        }
        return readContent;
    }

    /**
     * 获取MAC标识：依次读取外部文件、缓存，都没有时生成并保存
     */
    public static String getWifiMac(Context context) {
        //记录最终返回的结果
        String macId = "";
        try {
            // Each store's raw value goes through dealWithCacheMacId. Only a Base64 value without
            // ':' that does not decode to the default MAC is accepted, and it is returned already
            // decoded.
            String sdCardValue = getSdcardString(context, "Mac");
            macId = dealWithCacheMacId(sdCardValue);
            if (!TextUtils.isEmpty(macId)) {
                Log.i("EDUMacUtils", "log sdcard macId before getWifiMac return  (already decode) -> " + macId);
                return macId;
            }

            String cacheValue = DataCacheUtil.getCacheString(context, "Mac");
            macId = dealWithCacheMacId(cacheValue);
            if (!TextUtils.isEmpty(macId)) {
                Log.i("EDUMacUtils", "log cache macId before getWifiMac return  (already decode) -> " + macId);
                return macId;
            }

            //mac不存在，默认初始化
            macId = initMacId(macId);
            // Here macId holds the Base64-encoded form, which is what both stores keep.
            Log.i("EDUMacUtils", "log macId before getWifiMac save (already encode) -> " + macId);
            putSdcardString(context, "Mac", macId);
            DataCacheUtil.putCacheString(context, "Mac", macId);
        } catch (Throwable e) {
            Log.e("EDUMacUtils", "getWifiMac error->" + (e.getMessage() != null ? e.getMessage() : ""));
        }
        // On the generation path this turns the encoded value back into plain text. If an
        // exception left macId empty, base64Decode returns "".
        macId = base64Decode(macId);
        Log.i("EDUMacUtils", "log macId before getWifiMac final return  (already decode) -> " + macId);
        return macId;
    }

    private static String initMacId(String macId) {
        // From getWifiMac macId is always empty here, so two random UUIDs joined by '-' are
        // generated. A non-empty, non-default input would be encoded unchanged.
        if (TextUtils.isEmpty(macId) || isDefaultMac(macId)) {
            macId = String.format("%s-%s", UUID.randomUUID(), UUID.randomUUID());
            Log.i("EDUMacUtils", "log initMacId generateMacId");
        }
        return base64Encode(macId);
    }

    private static String dealWithCacheMacId(String cacheMacId) {
        if (!TextUtils.isEmpty(cacheMacId)) {
            // A value containing ':' (treated as old) or one not in Base64 form is rejected with
            // "", which makes the caller regenerate. A null or empty input is returned as is.
            if (!isOldMac(cacheMacId) && isBase64(cacheMacId)) {
                String decodeMacId = base64Decode(cacheMacId);
                if (!isDefaultMac(decodeMacId)) {
                    return decodeMacId;
                } else {
                    return "";
                }
            }
            return "";
        }
        return cacheMacId;
    }

    private static boolean isDefaultMac(String mac) {
        // A value equal to "02:00:00:00:00:00" counts as default and is never returned as an
        // identifier.
        if (!TextUtils.isEmpty(mac) && mac.equals("02:00:00:00:00:00")) {
            return true;
        }
        return false;
    }

    private static boolean isOldMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            Log.i("EDUMacUtils", "isOldMac->true");
            return true;
        }
        // Only the presence of ':' decides; empty input was already treated as old above.
        boolean contains = mac.contains(":");
        Log.i("EDUMacUtils", "isOldMac->" + contains);
        return contains;
    }


    public static boolean isBase64(String text) {
        if (TextUtils.isEmpty(text)) {
            Log.i("EDUSSOSecurityUtils", "isBase64->false");
            return false;
        }
        Log.i("EDUSSOSecurityUtils", "isBase64 original text content is -> " + text);
        // Accepts one or more 4-character groups, with '=' padding allowed only in the last group.
        // For example, "YWJj" and "YWI=" match, while "YWJ" and "" do not.
        String regex = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}" +
                "|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        boolean matches = Pattern.matches(regex, text);
        Log.i("EDUSSOSecurityUtils", "original text isBase64->" + matches);
        if (!matches) {
            // The second try strips LF characters so that Base64 wrapped across lines is still
            // accepted.
            String newText = text.replaceAll("\n", "");
            matches = Pattern.matches(regex, newText);
            Log.i("EDUSSOSecurityUtils", "new text isBase64->" + matches);
        }
        Log.i("EDUSSOSecurityUtils", "final text isBase64->" + matches);
        return matches;
    }

    public static String base64Decode(String text) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(text)) {
                // NO_WRAP is passed as the decode flag. Any decoding error is swallowed and yields
                // "", the same result as empty input.
                result = new String(Base64.decode(text.getBytes(), Base64.NO_WRAP));
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public static String base64Encode(String text) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(text)) {
                // NO_WRAP keeps the output on one line, matching what isBase64 accepts without
                // stripping. The bytes use the platform default charset.
                result = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
            }
        } catch (Throwable e) {
        }
        return result;
    }

}

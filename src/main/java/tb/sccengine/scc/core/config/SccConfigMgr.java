/*
 * Fetches a per-device configuration from the server's deviceConfig endpoint and caches a few of
 * its fields as JSON in config.txt under the app's files directory. config first asks
 * isNeedGetDeviceConfig whether the cache is missing, unreadable or tied to another server URL.
 * Only then does it build the request from Build fields and run the GET on a worker thread that it
 * joins. On HTTP 200 writeConfigFile turns the reply into the cached form {date, aecMode, videohw,
 * serverURI}, which getVideohw and later isNeedGetDeviceConfig calls read back.
 */
package tb.sccengine.scc.core.config;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import tb.sccengine.scc.diagnostics.HttpClient;
import tb.sccengine.scc.diagnostics.HttpResponse;

public class SccConfigMgr {
    /**
     * One cache file in getFilesDir, written by writeConfigFile and read by isNeedGetDeviceConfig
     * and getVideohw.
     */
    private static final String SCCCONFIG = "config.txt";

    /**
     * Returns 1 only for a non-200 reply or an interrupted join. In all other cases it returns 0,
     * even when writeConfigFile swallowed a parse or I/O error and wrote nothing.
     */
    public static int config(final Context context, final String serverUrl)
    {
        // A one-element array lets the anonymous Runnable change the result, since captured locals
        // must be effectively final.
        final int[] returnCode = {0};
        if (TextUtils.isEmpty(serverUrl)){
            Log.d("deviceConfig", "serverurl null");
            return returnCode[0];
        }

        if (0 == isNeedGetDeviceConfig(context, serverUrl)){
            Log.d("deviceConfig", "not change");
            return returnCode[0];
        }

        // Used only for elapsed-time logs: nanoseconds / 1000000 gives milliseconds, so
        // 2,500,000,000 ns logs as 2500ms.
        final long nanoTime = System.nanoTime();
        // Uri.encode escapes spaces and other reserved characters in manufacturer and model names;
        // cpuType is sent as the literal text "cpuType".
        final String requestUrl = String.format("%s/api/v1/deviceConfig?manufacturer=%s&model=%s&hardware=%s&cpuType=%s",
                serverUrl,
                Uri.encode(Build.MANUFACTURER), Uri.encode(Build.MODEL), Uri.encode(Build.HARDWARE),"cpuType");

        // The request runs on its own thread, but the join below blocks config until the fetch
        // ends, so the caller waits for the whole network round trip.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = new HttpClient().get(requestUrl);
                Log.d("deviceConfig", "" + response.body);
                if (HttpURLConnection.HTTP_OK == response.code){
                    String config = response.body;
                    Log.d("deviceConfig", config + "time = "  + (System.nanoTime() - nanoTime) / 1000000 +"ms");
                    writeConfigFile(context, config, serverUrl);
                }else{
                    // Thread.join sets a happens-before edge, so the caller sees this write after
                    // join returns.
                    returnCode[0] = 1;
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d("deviceConfig", "config," + e.getMessage() + " , " + e.getLocalizedMessage());
            returnCode[0] = 1;
            return returnCode[0];
        }

        Log.d("deviceConfig", "finish,time = "  + (System.nanoTime() - nanoTime) / 1000000 +"ms");
        return returnCode[0];
    }

    /**
     * Returns 1 (fetch needed) if the file is missing, cannot be read, is not JSON, lacks
     * "serverURI" or "date" (the getString and getLong calls throw), or names another server;
     * otherwise 0.
     */
    public static int isNeedGetDeviceConfig(Context context, String serverUrl) {
        int ret = 1;
        File installation = new File(context.getFilesDir(), SCCCONFIG);
        if(!installation.exists()){
            return ret;
        }
        try {
            String sConfig = readInstallationFile(installation);
            JSONObject jObject = new JSONObject(sConfig);
            String strServerIP = jObject.getString("serverURI");
            if (!strServerIP.equals(serverUrl)) {
                Log.e("deviceConfig", "serverURI change");
                return ret; //serverip变化，需要重新获取配置
            }
            long writeTime = jObject.getLong("date");
            long readTime = System.currentTimeMillis()/1000;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("deviceConfig", "isNeedGetDeviceConfig," + e.getMessage() + " , " + e.getLocalizedMessage());
            return ret; //获取本地有问题，获取网络
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("deviceConfig", "isNeedGetDeviceConfig," + e.getMessage() + " , " + e.getLocalizedMessage());
            return ret; //解析本地有问题，获取网络
        }

        ret = 0;
        return ret;
    }

    /**
     * True only when the cached "videohw" is exactly 1; 0, 2, a missing key, a missing file or bad
     * JSON all give false.
     */
    public static boolean getVideohw(Context context){
        boolean ret = false;
        File installation = new File(context.getFilesDir(), SCCCONFIG);
        if(!installation.exists()){
            return ret;
        }

        try {
            String sConfig = readInstallationFile(installation);
            JSONObject jObject = new JSONObject(sConfig);
            if (1 == jObject.getInt("videohw")){
                ret = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("deviceConfig", "getVideohw," + e.getMessage() + " , " + e.getLocalizedMessage());
            ret = false;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("deviceConfig", "getVideohw," + e.getMessage() + " , " + e.getLocalizedMessage());
            ret = false;
        }

        return ret;
    }

    /**
     * Reads the whole file into a buffer sized by its length and decodes it with the platform
     * default charset.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Expects the server reply to hold int fields audio.aecmode and video.videohw. If either is
     * missing or not JSON, the JSONException is caught and the existing cache file is left
     * unchanged. Otherwise FileOutputStream replaces the file's contents.
     */
    public static void writeConfigFile(final Context context , String config,final String serverUrl) {
        try {
        File installation = new File(context.getFilesDir(), SCCCONFIG);
        JSONObject jObject = new JSONObject(config);
        JSONObject aobj = jObject.getJSONObject("audio");
        int aecmode = aobj.getInt("aecmode");
        JSONObject vobj = jObject.getJSONObject("video");
        int videoHw = vobj.getInt("videohw");
        JSONObject sccConfig = new JSONObject();
        // Seconds since the epoch, not milliseconds.
        sccConfig.put("date", System.currentTimeMillis()/1000);
        sccConfig.put("aecMode", aecmode);
        sccConfig.put("videohw", videoHw);
        // Saving the URL lets isNeedGetDeviceConfig detect a switch of server and fetch again.
        sccConfig.put("serverURI", serverUrl);
        FileOutputStream f = new FileOutputStream(installation);
        f.write(sccConfig.toString().getBytes());
        f.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

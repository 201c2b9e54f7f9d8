/*
 * Asks the server for the newest Android release and, when its version code is above the installed
 * one, offers an update dialog whose confirm button downloads the package. checkVersionUpgrade is
 * static and takes the Activity that owns the request, the dialog and the download. No view-model
 * state is used.
 */
package com.alteno.renrentong.vm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.bage.Base;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.L;
import com.alteno.renrentong.util.DocAdapterHandler;

import okhttp3.ResponseBody;

/**
 * 主页
 */
public class MainVM extends BaseViewModel<LoginVM.ViewAction> {

    /**
     * 查询最新版本，比已安装的新时提示更新，确认后下载安装包并安装
     */
    public static void checkVersionUpgrade(Activity activity) {
        // The query string fixes platform=android, and the response body is read whole as text and
        // parsed below.
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "app/api/v1/version/latest?platform=android")
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(activity) {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            Base<VersionInfo> base = GsonHel.dataObject(body.string(), VersionInfo.class);
                            // Stops quietly on a nonzero errCode, missing data, or an Activity
                            // that is already finishing, since the dialog needs a live Activity.
                            if (base.errCode != 0 || null == base.data || activity.isFinishing()) return;
                            long installed = activity.getPackageManager()
                                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
                            // Only a strictly newer code prompts: with the server at 13 and 13
                            // installed nothing shows, and with 14 the dialog appears.
                            if (base.data.versionCode <= installed) return;
                            new AlertDialog.Builder(activity)
                                    .setTitle("发现新版本 " + base.data.versionName)
                                    .setMessage("是否立即更新？")
                                    .setPositiveButton("立即更新", (dialog, which) -> DocAdapterHandler.getInstance()
                                            .downLoadFile(activity, base.data.url, "jxzhjy.apk"))
                                    .setNegativeButton("以后再说", null)
                                    .show();
                        } catch (Exception e) {
                            // Read, parse and package lookup errors are only logged, so the user
                            // sees nothing.
                            L.e("MainVM", "checkVersionUpgrade " + e);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    public static class VersionInfo {
        public long versionCode;
        public String versionName;
        public String url;
    }
}

/*
 * Shows the logged-in user's avatar and nickname and a QR code that encodes their user ID, all
 * read from the login certificate held by BaseApp.
 */
package com.alteno.renrentong.ouigroup.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupQrCodeBinding;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * 我的二维码：内容为自己的 IM 用户 ID，别人扫码后按 ID 添加好友
 */
@Route(path = "/group/ShareQrcodeActivity")
public class ShareQrcodeActivity extends BaseActivity<BaseViewModel, ActivityGroupQrCodeBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityGroupQrCodeBinding.inflate(getLayoutInflater()));
        sink();
        LoginCertificate certificate = BaseApp.inst().loginCertificate;
        view.avatar.load(certificate.faceURL, certificate.nickname);
        view.name.setText(certificate.nickname);
        view.tips.setText("扫一扫上面的二维码，加我为好友");
        // One pixel value for width and height keeps the code square at 220 dp on any screen
        // density.
        int size = Common.dp2px(220);
        try {
            view.qrCode.setImageBitmap(new BarcodeEncoder().encodeBitmap(certificate.userID, BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            // If encoding fails the image stays empty and only the error message is shown.
            toast(e.getMessage());
        }
    }
}

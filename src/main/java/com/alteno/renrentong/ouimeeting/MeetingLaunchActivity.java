/*
 * Builds a join form in code and, on join, posts the meeting number, the microphone and camera
 * choices and the stored user name and ID to the meeting service's meeting/join endpoint. The
 * reply's data.permissionsInfo object goes as a string to MtgUISDK.joinMeeting together with the
 * number parsed as a long, after MeetingKitCallBack is set as the meeting listener. The join
 * button stays disabled from sending until a reply or failure arrives; refusals and parse errors
 * show as toasts and leave this page open.
 */
package com.alteno.renrentong.ouimeeting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouimeeting.kit.MeetingKitCallBack;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import tb.mtguiengine.mtgui.MtgUISDK;

/**
 * 加入会议（会话列表“+”→视频会议）：输入会议号，选择是否开麦克风、摄像头，
 * 向会议服务 meeting/join 取得入会配置后由会议界面入会（与 RN 的 MeetingModule.joinMeeting 相同）
 */
@Route(path = "/meeting/MeetingLaunchActivity")
public class MeetingLaunchActivity extends AppCompatActivity {
    /**
     * The views are built in onCreate and read in joinMeeting; mBtnJoin also serves as the guard
     * against a second request while one is pending.
     */
    private EditText mEtMeetingNum;
    private CheckBox mCbAudio;
    private CheckBox mCbVideo;
    private Button mBtnJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.join_meeting);
        // 16 dp in pixels: a density of 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView label = new TextView(this);
        label.setText(R.string.meeting_num);
        root.addView(label);

        mEtMeetingNum = new EditText(this);
        // Giving the field an id lets Android save and restore its text when the activity is
        // recreated.
        mEtMeetingNum.setId(R.id.editText);
        mEtMeetingNum.setHint(R.string.please_input_meeting_num);
        // Number-only keyboard; the text is still parsed with Long.parseLong after the reply, so a
        // number too long for a long throws there and ends up as a toast.
        mEtMeetingNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtMeetingNum.setSingleLine();
        root.addView(mEtMeetingNum, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mCbAudio = new CheckBox(this);
        mCbAudio.setText(R.string.microphone_on);
        // Microphone defaults to on and camera to off.
        mCbAudio.setChecked(true);
        root.addView(mCbAudio);

        mCbVideo = new CheckBox(this);
        mCbVideo.setText(R.string.start_camera);
        root.addView(mCbVideo);

        mBtnJoin = new Button(this);
        mBtnJoin.setId(R.id.submit);
        mBtnJoin.setText(R.string.join_meeting);
        mBtnJoin.setGravity(Gravity.CENTER);
        mBtnJoin.setOnClickListener(v -> joinMeeting());
        root.addView(mBtnJoin, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void joinMeeting() {
        String mno = mEtMeetingNum.getText().toString().trim();
        if (TextUtils.isEmpty(mno)) {
            Toast.makeText(this, R.string.please_input_meeting_num, Toast.LENGTH_SHORT).show();
            return;
        }
        // 请求返回前不能再点
        mBtnJoin.setEnabled(false);
        // openAudio and openVideo are sent as 1 or 0; userDisplayName and userId come from the
        // "userName" and "userId" preferences, not from the login certificate.
        Parameter param = new Parameter()
                .add("mno", mno)
                .add("userDisplayName", SharedPreferencesUtil.get(this).getString("userName"))
                .add("openAudio", mCbAudio.isChecked() ? 1 : 0)
                .add("openVideo", mCbVideo.isChecked() ? 1 : 0)
                .add("getPermissions", true)
                .add("userId", SharedPreferencesUtil.get(this).getString("userId"))
                .add("clientType", 3);
        // The full URL is Constant.APP_MEETING_URL plus "meeting/join"; the IM token and a Bearer
        // access token from the login certificate are passed along with the JSON body.
        N.API(NiService.class)
                .CommNI(Constant.APP_MEETING_URL + "meeting/join",
                        BaseApp.inst().loginCertificate.imToken,
                        "Bearer " + BaseApp.inst().loginCertificate.access_token,
                        param.buildJsonBody())
                .compose(N.IOMain()).subscribe(new NetObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        // Re-enabled before anything else so every outcome below, refusals and
                        // parse errors included, leaves the button usable again.
                        mBtnJoin.setEnabled(true);
                        try {
                            // The body is read once with string(); getInt and each getJSONObject
                            // throw when a key is missing, and the catch turns that into a toast.
                            JSONObject jsonObject = new JSONObject(result.string());
                            // 服务器拒绝入会时提示原因
                            if (jsonObject.getInt("code") != 0) {
                                Toast.makeText(MeetingLaunchActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject permissionsInfo = jsonObject.getJSONObject("data").getJSONObject("permissionsInfo");
                            // The listener is registered before joinMeeting so callbacks from the
                            // join itself reach MeetingKitCallBack; this page then finishes.
                            MtgUISDK.getInstance().setMeetingListener(new MeetingKitCallBack());
                            MtgUISDK.getInstance().joinMeeting(permissionsInfo.toString(), null, null, Long.parseLong(mno), null, null);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(MeetingLaunchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A network or transport failure also re-enables the button so the user
                        // can try again.
                        mBtnJoin.setEnabled(true);
                        Toast.makeText(MeetingLaunchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

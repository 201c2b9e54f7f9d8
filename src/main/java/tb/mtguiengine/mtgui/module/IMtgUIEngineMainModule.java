/*
 * Declares the contract for the main meeting component. The host sets it up with initialize,
 * enters a meeting with joinMeeting and tears it down with unInitialize. In between, the host
 * forwards Android lifecycle and input events such as back presses, activity results, key presses
 * and size changes. Listeners set here receive meeting, video-effect and UI-change callbacks.
 */
package tb.mtguiengine.mtgui.module;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.IMtgUIVideoEffectListener;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;

/**
 * 主Activity相关接口，包括房间配置、Application操作相关、事件回调等
 */
public interface IMtgUIEngineMainModule {
    int initialize(Context context, String specialCode, IMtgMeetingChatModuleKit mtgMeetingChatModuleKit);//初始化

    int joinMeeting(String confId, String schedulePsd, String displayName, long userId, String userName , String userData);//加入会议

    /**
     * value is declared as Object, so the type the implementation expects depends on the field
     * passed.
     */
    int setOption(int field, Object value);//设置配置项

    void unInitialize();//结束初始化

    void setOrientation(int pOrientation);//设置屏幕方向

    void onScreenWidthOrHeightChanged(int width, int height);//屏幕宽高变化

    boolean isInConf();//是否在会议中

    int closeMeeting();//关闭会议

    int leaveMeeting();//离开会议

    void setMeetingListener(IMtgUIMeetingListener listener);

    void changeLiveState(boolean isLiving);//变更直播状态

    void setVideoEffectListener(IMtgUIVideoEffectListener listener);

    void showChatNewMsg();

    void hideChatNewMsg();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setAppEnterBackground(boolean isEnter);//App切换到后台

    void setParentView(ViewGroup viewGroup);//嵌套组件设置

    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);
}

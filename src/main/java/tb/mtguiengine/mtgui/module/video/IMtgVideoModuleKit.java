package tb.mtguiengine.mtgui.module.video;

import tb.mtguiengine.mtgui.module.base.IMtgAVListener;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingPermissionListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingRoleListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingSyncListener;

/**
 * @description: 视频模块接口
 *
 */
public interface IMtgVideoModuleKit extends IMtgBaseModuleKit, IMtgJoinLeaveMeetingListener, IMtgMeetingPermissionListener, IMtgMeetingRoleListener, IMtgMeetingSyncListener, IMtgAVListener {

    /**
     * 数据帧布局变更监听
     *
     */
    interface IMtgUIOnDataFrameChangeListener {

        /**
         * view is compared through MtgUIDataInfo.equals, which matches on uid, dataType and
         * sourceId only. Listeners looking up their own item get a match even if the flags or
         * window differ.
         */
        void onReceiveViewChanged(MtgUIDataInfo view, boolean isReceiveRegion);

        /**
         * latestView is compared the same way, by uid, dataType and sourceId.
         */
        void onOrderChanged(MtgUIDataInfo latestView);
    }

    /**
     * 布局更新监听
     *
     */
    interface IMtgUILayoutChangeListener {

        void onMtgListViewFullShow(boolean isFull, int type);
    }

    /**
     * 订阅视频或音频监听
     *
     */
    interface IMtgUISubscribeListener {
        /**
         * @param uid：用户id
         * @param videoid：视频源id
         * @param sourceName:视频源名称
         */
        void onModifySubscribeVideo(boolean isSubscriber, int uid, String videoid, String sourceName, String playUrl);

        /**
         * 修改音频订阅
         * @param isSubscriber 是否订阅
         * @param uid  用户ID
         * @param videoid 视频源id
         */
        void onModifySubscribeAudio(boolean isSubscriber, int uid, String videoid);
    }

    /**
     * 停止屏幕共享监听
     *
     */
    interface IMtgStopScreenShareListener {

        /**
         * 停止屏幕共享监听
         */
        void onStopScreenShare();
    }

    /**
     * 退出纯音频模式监听
     *
     */
    interface IMtgExitPureAudioModeListener {
        /**
         * 退出纯音频模式监听接口
         */
        void onExitPureAudioMode();
    }

    /**
     * 创建视频容器
     * @param type 1：屏幕共享，0：视频
     * @param videoid 视频源ID
     * @param renderMode 视频填充方式
     */
    public void addItem(int type, String videoid, int renderMode);

    /**
     * 切换 container list 视图布局
     */
    public void switchContainerListPosition(int videoPosition);

    /**
     * 设置数据帧列表强制折叠
     */
    public void setDataListViewForceCollapse(boolean isForceCollapse);

    /**
     * 因弱网折叠或展开数据帧列表
     *
     * @param isPoorNetwork
     * @param isCollapse
     */
    public void onCollapseDataListViewByPoorNet(boolean isPoorNetwork, boolean isCollapse);

    /**
     * 纯音频模式切换
     * @param start 是否开启纯音频模式（非纯音频模式即正常的时候）
     */
    public void enterOrExitPureAudioMode(boolean start);

    /**
     * 当前是否处于纯音频模式
     * @return true 在纯音频中 false正常的非纯音频模式
     */
    public boolean isInEnterPureAudioMode();

    /**
     * 修改 全局控制的状态
     * @param action action
     * @param value value
     */
    public void onModifyGlobalControl(int action, int value);

    /**
     * 修改昵称
     *
     * @param uid uid
     * @param oldName oldName
     * @param newName newName
     */
    public void onModifyDisplayName(int uid, String oldName, String newName);

    /**
     * sdk网络质量
     *
     * @param netType netType
     * @param netLevel netLevel
     */
    public void onNetworkQuality(int netType, int netLevel);

    /**
     * 服务器在线
     */
    public void p_serverLive();

    /**
     * 设置视频布局类型
     *
     * @param type type
     */
    public void setVideoLayoutType(int type);

    /**
     * 删除数据
     *
     * @param type type
     * @param sourceName sourceName
     * @param vCanvasId vCanvasId
     */
    public void removeItem(int type, String sourceName, int vCanvasId);

    /**
     * 设置音视频监听器
     *
     * @param listener listener
     */
    public void setSubscribeListener(IMtgUISubscribeListener listener);

    /**
     * 设置停止屏幕分享监听
     *
     * @param listener listener
     */
    public void setStopScreenShareListener(IMtgStopScreenShareListener listener);
    /**
     * 设置纯音频模式切换监听
     *
     * @param listener listener
     */
    public void setExitPureAudioModeListener(IMtgExitPureAudioModeListener listener);

    /**
     * 设置view刷新监听
     *
     * @param listener listener
     */
    public void setDataFrameChangeListener(IMtgUIOnDataFrameChangeListener listener);

    /**
     * 设置布局改变监听
     *
     * @param listener listener
     */
    public void setLayoutChangeListener(IMtgUILayoutChangeListener listener);

    /**
     * 设置屏幕旋转
     * @param orientation 屏幕方向
     */
    public void setOrientation(int orientation);

    /**
     * 屏幕宽度变更
     */
    public void onScreenWidthOrHeightChanged(int width, int height);

    /**
     * 打开或关闭屏幕共享
     * @param isOpen 共享状态
     */
    public void openOrCloseScreenShare(boolean isOpen);

    /**
     * 修改缩放方式
     */
    public void setRenderMode(int renderMode);

    /**
     * 退后台状态
     */
    public void setAppEnterBackground(boolean isBackground);

    /**
     * APP 进入后台和进入前台状态
     *
     * @param action action
     */
    public void onAppEnterBackgroundStatus(int action, boolean isForce);
}

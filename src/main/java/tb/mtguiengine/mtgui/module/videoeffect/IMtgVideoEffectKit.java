package tb.mtguiengine.mtgui.module.videoeffect;

import tb.mtguiengine.mtgui.IMtgUIVideoEffectListener;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;

/**
 * Video effect module: hands captured camera frames to an external effect implementation
 * (e.g. virtual background) through {@link IMtgUIVideoEffectListener}.
 *
 *  视频特效模块: 通过 {@link IMtgUIVideoEffectListener} 把采集到的摄像头帧交给外部特效实现(如虚拟背景)处理.
 */
public interface IMtgVideoEffectKit extends IMtgBaseModuleKit {
    /**
     * Replace virtual background resource.
     * 替换虚拟背景资源
     *
     * @param imgUrl virtual background image url, empty to turn the effect off 虚拟背景图片地址, 为空则关闭特效
     */
    void replaceProp(String imgUrl);

    /**
     * Set the callback that processes captured video frames.
     * 设置处理采集视频帧的回调
     *
     * @param listener video effect callback 视频处理回调
     */
    void setVideoEffectListener(IMtgUIVideoEffectListener listener);
}

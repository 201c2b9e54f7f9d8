/*
 * Connects the engine's camera capture callback to an external effect listener. createView stores
 * the context and, if a listener was already set, reports module creation with the saved
 * background URL. It registers a frame observer with the engine only when that URL is non-empty.
 * replaceProp registers or unregisters the observer as the URL changes between empty and
 * non-empty, and destroyView unregisters and releases it.
 */
package tb.mtguiengine.mtgui.module.videoeffect;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.dataformat.MtgVideoFormat;
import tb.mtgengine.mtg.stream.IMtgVideoFrameObserver;
import tb.mtguiengine.mtgui.IMtgUIVideoEffectListener;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;

public class MtgVideoEffectKitImpl implements IMtgVideoEffectKit {

    /**
     * Must be set before createView, because startVideoEffect creates the observer and notifies
     * the listener only when this is non-null.
     */
    private IMtgUIVideoEffectListener mVideoEffectListener;
    private Context mContext;
    private MyIMtgVideoFrameObserver mMyIMtgVideoFrameObserver;
    /**
     * Last URL applied, compared in replaceProp so the observer is registered only on an
     * empty-to-non-empty change: going from "" to "a.png" registers it, while going from "a.png"
     * to "b.png" leaves it registered.
     */
    private String mOldImgUrl;

    @Override
    public void createView(Context context, ViewGroup videoeffectContentView) {
        mContext = context;
        startVideoEffect(context);
    }

    @Override
    public void initModule() {
        //EMPTY
    }

    private void startVideoEffect(Context context) {
        if (mVideoEffectListener != null) {
            String imgUrl = SharedPreferencesUtils.getVirtualBgSelectUrl(context);
            mVideoEffectListener.onVideoEffectModuleCreate(context, imgUrl);
            mMyIMtgVideoFrameObserver = new MyIMtgVideoFrameObserver();

            mOldImgUrl = imgUrl;
            //已选中虚拟背景时才注册帧回调
            if (!TextUtils.isEmpty(imgUrl)) {
                MtgEngine.shareInstance().setVideoFrameObserver(mMyIMtgVideoFrameObserver);
            } else {
                //把回调设置给null,sdk就不会往上层回调camera的输出帧
                MtgEngine.shareInstance().setVideoFrameObserver(null);
            }

        }
    }

    @Override
    public void replaceProp(String imgUrl) {
        // An empty URL turns the effect off by unregistering the observer, so camera frames are no
        // longer delivered.
        if (TextUtils.isEmpty(imgUrl)) {
            //把回调设置给null,sdk就不会往上层回调camera的输出帧
            MtgEngine.shareInstance().setVideoFrameObserver(null);
        } else if (TextUtils.isEmpty(mOldImgUrl)) {
            MtgEngine.shareInstance().setVideoFrameObserver(mMyIMtgVideoFrameObserver);
        }
        if (mVideoEffectListener != null) {
            mVideoEffectListener.replaceProp(mContext, imgUrl);
        }
        mOldImgUrl = imgUrl;

    }

    @Override
    public void destroyView() {
        if (mVideoEffectListener != null) {
            //把回调设置给null,sdk就不会往上层回调camera的输出帧
            MtgEngine.shareInstance().setVideoFrameObserver(null);
            // The listener hears of destruction only after frame delivery has been switched off.
            mVideoEffectListener.onVideoEffectModuleDestroy();
            mMyIMtgVideoFrameObserver.release();
            mMyIMtgVideoFrameObserver = null;
        }
    }

    @Override
    public void unInitModule() {
        //EMPTY
    }

    @Override
    public void setVideoEffectListener(IMtgUIVideoEffectListener listener) {
        mVideoEffectListener = listener;
    }

    /**
     * Each call reads mVideoEffectListener afresh, so a listener set later is used for the frames
     * that follow.
     */
    private class MyIMtgVideoFrameObserver extends IMtgVideoFrameObserver {

        @Override
        public boolean onCaptureVideoFrame(String streamId, byte[] frameBuffer, int bufferSize, MtgVideoFormat videoFrame) {
            if (mVideoEffectListener != null) {
                // Passes the size, the Y stride, the format and the rotation, and returns the
                // listener's result.
                return mVideoEffectListener.onCaptureVideoFrame(streamId,
                        frameBuffer, videoFrame.width, videoFrame.height, videoFrame.stride[0],
                        videoFrame.type, videoFrame.rotation, videoFrame.rotation);
            }
            // Without a listener, the frame is left as it is and true is returned.
            return true;
        }

        @Override
        public boolean onRenderVideoFrame(int uid, String sourceId, byte[] frameBuffer, int bufferSize, MtgVideoFormat videoFrame) {
            // Rendered frames are not passed to the effect.
            return true;
        }
    }


}

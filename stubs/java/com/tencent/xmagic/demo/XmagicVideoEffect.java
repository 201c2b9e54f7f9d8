package com.tencent.xmagic.demo;

import android.content.Context;

import tb.mtguiengine.mtgui.IMtgUIVideoEffectListener;

/**
 * Stand-in for the beauty SDK's integration module (com.tencent.xmagic, not served), the video
 * effect the app hands to the meeting SDK: it is not rebuilt, as person segmentation and effect
 * rendering need that SDK. It keeps the background picture the meeting chose and passes each
 * camera frame on unchanged.
 */
public final class XmagicVideoEffect implements IMtgUIVideoEffectListener {
    private static volatile String sProp;
    private static volatile int sFrames;
    private static volatile String sFrameSize;

    /** The background picture in use (an SDK model path or a gallery file), or null. */
    public static String prop() {
        return sProp;
    }

    /** Camera frames handed in since the module was created, and the last one's size ("WxH"). */
    public static int frames() {
        return sFrames;
    }

    public static String frameSize() {
        return sFrameSize;
    }

    @Override
    public void onVideoEffectModuleCreate(Context context, String prop) {
        sProp = prop;
        sFrames = 0;
    }

    @Override
    public void onVideoEffectModuleDestroy() {
        sProp = null;
    }

    @Override
    public boolean onCaptureVideoFrame(String channelId, byte[] videoData, int width, int height, int yStride,
                                       int format, int rotation, int degreeClockwise) {
        sFrameSize = width + "x" + height;
        sFrames++;
        return true;
    }

    @Override
    public void replaceProp(Context context, String path) {
        sProp = path;
    }
}

/*
 * Callback interface for a video effect module: it is created with a context and license string,
 * receives each captured frame, can swap a prop from a path, and is destroyed.
 */
package tb.mtguiengine.mtgui;

import android.content.Context;

public interface IMtgUIVideoEffectListener {


    void onVideoEffectModuleCreate(Context context, String vrcLicense);

    void onVideoEffectModuleDestroy();

    boolean onCaptureVideoFrame(
            String channelId,
            byte[] videoData,
            int width,
            int height,
            int yStride,
            int format,
            int rotation,
            int degreeClockwise);

    void replaceProp(Context context,
                     String path);
}

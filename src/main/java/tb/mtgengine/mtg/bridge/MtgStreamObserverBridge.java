/*
 * Static native calls that hand Java ByteBuffers for audio playback, recording, pre-mix audio and
 * video capture to native code, plus one release call each for audio and video resources.
 */
package tb.mtgengine.mtg.bridge;

import java.nio.ByteBuffer;

public final class MtgStreamObserverBridge {
    public final static native int setAudioPlayByteBuffer( ByteBuffer audioPlayBuffer );

    public final static native int setAudioRecordByteBuffer( ByteBuffer audioRecordBuffer );

    public final static native int setBeforeAudioMixByteBuffer( ByteBuffer beforeAudioMixBuffer );

    public final static native int setVideoCaptureByteBuffer( ByteBuffer videoCaptureBuffer );

    public static native void releaseAudioRes();

    public static native void releaseVideoRes();
}

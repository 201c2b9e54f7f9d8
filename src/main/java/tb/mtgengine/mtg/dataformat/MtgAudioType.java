/*
 * Holds the integer audio type codes that MtgAudioFormat.type refers to.
 */
package tb.mtgengine.mtg.dataformat;

/**
 * \desc 音频类型见音频帧说明结构
 */
public final class MtgAudioType {
    public static final int kAudioTypePCM = 0;
}

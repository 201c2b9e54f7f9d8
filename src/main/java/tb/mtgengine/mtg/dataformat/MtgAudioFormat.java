package tb.mtgengine.mtg.dataformat;

/**
 * \~chinese 音频采集数据\~english Audio capture data
 */
public class MtgAudioFormat {
    // 重要：type 参考 MtgAudioType
    public int type;

    //  *采样率
    public int sampleRate;

    // *声道个数
    public int channels;

    // *每个采样的字节数
    public int bytesPerSample;

    /**
     * \~chinese 采集或者播放帧带有timestamp
     * \~english The timestamp is provided when the data is provided or played
     */
    public long timestamp;
}

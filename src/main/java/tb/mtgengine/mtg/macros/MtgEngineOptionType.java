package tb.mtgengine.mtg.macros;

/**
 * @ingroup
 * \desc 引擎配置选项
 */
public final class MtgEngineOptionType {
    public static final int kOptionServerURI = 0;                         // \~chinese sdk服务器地址\~english Live server address
    public static final int kOptionVideoHwOptions = 1;                    // \~chinese 硬编硬解接口\~english Hardware encoding and decoding interface
    public static final int kOptionVideoPreviewMirror = 2;                // \~chinese 预览窗口镜像\~english Mirror the preview window
    /**
     * Keys 3 to 5 are not defined here, so options cannot be walked as a range. Option 6 rates a
     * device 0 low, 1 mid or 2 high.
     */
    public static final int kOptionEvaluateDevicePerformance = 6;         // \~chinese 评估设备性能分级 //0低端机, 1中端机, 2高端机\~english Evaluate the device performance rating//0 low end,1 Midrange, 2 The Hi-End
}

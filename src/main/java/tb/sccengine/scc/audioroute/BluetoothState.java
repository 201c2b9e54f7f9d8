/*
 * Headset and SCO states kept by BluetoothHelper; while UNINITIALIZED, its listeners ignore
 * events.
 */
package tb.sccengine.scc.audioroute;

/**
 * 蓝牙耳机与其 SCO 音频连接的状态
 */
enum BluetoothState {
    UNINITIALIZED,
    HEADSET_UNAVAILABLE,
    HEADSET_AVAILABLE,
    SCO_DISCONNECTING,
    SCO_CONNECTING,
    SCO_CONNECTED,
    SCO_DISCONNECTED,
}

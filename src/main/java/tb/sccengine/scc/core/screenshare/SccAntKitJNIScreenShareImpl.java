/*
 * Implements the annotation command interface for drawing over a shared screen. Every command
 * except removeAllStroke is forwarded unchanged to a screen-share bridge that the class creates
 * itself. removeAllStroke is answered locally. The bridge's return codes are handed back as they
 * are.
 */
package tb.sccengine.scc.core.screenshare;

import tb.sccengine.annotation.ISccAntKitJNI;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.bridge.SccScreenShareBridge;

/**
 * 共享画面上的标注命令，原样交给屏幕共享 bridge 并返回其结果
 */
public final class SccAntKitJNIScreenShareImpl implements ISccAntKitJNI {
    /**
     * Each instance builds and keeps its own bridge, and nothing in this class replaces it
     * afterwards.
     */
    private final SccScreenShareBridge mBridge = new SccScreenShareBridge();

    @Override
    public int setCanvas(long canvas) {
        return mBridge.setCanvas(canvas);
    }

    @Override
    public int setCurType(int type) {
        return mBridge.setCurType(type);
    }

    @Override
    public int setBrushWidth(int width) {
        return mBridge.setBrushWidth(width);
    }

    @Override
    public int setBrushColor(String color) {
        return mBridge.setBrushColor(color);
    }

    @Override
    public int setZoom(int zoom) {
        // Goes through the bridge's int setZoom, which is a separate call from the float zoom that
        // Zoomer sends for a render.
        return mBridge.setZoom(zoom);
    }

    @Override
    public int undo() {
        return mBridge.undo();
    }

    @Override
    public int redo() {
        return mBridge.redo();
    }

    @Override
    public int clear(int uid) {
        return mBridge.clear(uid);
    }

    @Override
    public int addStroke(SccStroke stroke) {
        return mBridge.addStroke(stroke);
    }

    @Override
    public int modifyStroke(SccStroke stroke) {
        return mBridge.modifyStroke(stroke);
    }

    @Override
    public int appendStroke(SccStroke stroke) {
        return mBridge.appendStroke(stroke);
    }

    @Override
    public int removeStroke(int uidOwner, int strokeId) {
        return mBridge.removeStroke(uidOwner, strokeId);
    }

    @Override
    public int removeObject(int uid, SccPointTrack point, int[] ids, StringBuffer count) {
        // ids and count are passed straight through as holders for the bridge to use. This method
        // reads neither of them.
        return mBridge.removeObject(uid, point, ids, count);
    }

    /**
     * 共享标注没有“全部删除”命令，返回 5（不支持）
     */
    @Override
    public int removeAllStroke() {
        return 5;
    }
}

/*
 * Adapts the ISccAntKitJNI annotation interface onto one MtgAntBridge created with this object.
 * Every method except removeAllStroke forwards its arguments unchanged and returns the bridge's
 * int result, so success and error codes come from the bridge. No other state is held here.
 */
package tb.mtgengine.mtg.core.wb;

import tb.mtgengine.mtg.bridge.MtgAntBridge;
import tb.sccengine.annotation.ISccAntKitJNI;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * @ingroup
 * @{
 *
 * 互动WB插件
 */
public class MtgAntKitJNIWBImpl implements ISccAntKitJNI {

    /**
     * 白板A批注库
     */
    private MtgAntBridge mMtgAntBridge = new MtgAntBridge();

    @Override
    public int setCanvas(long canvas) {
        // The canvas arrives as a long handle and reaches the bridge unchecked; whether it is
        // valid is decided there.
        return mMtgAntBridge.setCanvas(canvas);
    }
    @Override
    public int setCurType(int type) {
        return mMtgAntBridge.setCurType(type);
    }

    @Override
    public int setBrushWidth(int width) {
        return mMtgAntBridge.setBrushWidth(width);
    }

    @Override
    public int setBrushColor(String color) {
        return mMtgAntBridge.setBrushColor(color);
    }

    @Override
    public int setZoom(int zoom) {
        return mMtgAntBridge.setZoom(zoom);
    }

    @Override
    public int undo() {
        return mMtgAntBridge.undo();
    }

    @Override
    public int redo() {
        return mMtgAntBridge.redo();
    }

    @Override
    public int clear(int uid) {
        return mMtgAntBridge.clear(uid);
    }

    @Override
    public int addStroke(SccStroke stroke) {
        return mMtgAntBridge.addStroke(stroke);
    }

    @Override
    public int modifyStroke(SccStroke stroke) {
        return mMtgAntBridge.modifyStroke(stroke);
    }

    @Override
    public int appendStroke(SccStroke stroke) {
        return mMtgAntBridge.appendStroke(stroke);
    }

    @Override
    public int removeStroke(int uidOwner, int strokeId) {
        return mMtgAntBridge.removeStroke(uidOwner, strokeId);
    }

    /**
     * The StringBuffer is passed by reference, so any text the bridge writes into count is visible
     * to the caller.
     */
    @Override
    public int removeObject(int uid, SccPointTrack point, int[] ids, StringBuffer count) {
        return mMtgAntBridge.removeObject(uid, point, ids, count);
    }

    @Override
    public int removeAllStroke() {
        // Returns the fixed code 5 without calling the bridge; in MtgErrorType, 5 is
        // kErrorNotSupport.
        return 5;
    }
}

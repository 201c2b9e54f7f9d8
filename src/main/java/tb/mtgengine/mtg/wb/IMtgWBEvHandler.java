package tb.mtgengine.mtg.wb;

import android.graphics.Rect;

import tb.mtgengine.mtg.sync.MtgSyncInfo;

/**
 * Whiteboard events of {@link MtgWhiteBoardKit}, delivered on the main thread.
 */
public abstract class IMtgWBEvHandler {

    public void onWhiteboardAdd(int uid, long whiteboardId, int archiveIndex, int wbCount,
                                String shareDataTopic, boolean bPermission, boolean bSelected,
                                String userId, String downloadUrl) {
    }

    public void onWhiteboardRemove(long whiteboardId) {
    }

    public void onAnnotationAdd(int pageNum, long whiteboardId, Rect rect) {
    }

    public void onMtgSyncInfo(MtgSyncInfo syncInfo) {
    }

    /**
     * Asked before a stroke drawn by uid is deleted; true allows it.
     */
    public boolean onCanStrokeDelete(int uid, int strokeId) {
        return true;
    }

    public void onStrokeCountChange(long whiteboardId, long pageId, int undoCount, int redoCount) {
    }

    /**
     * For example 801 too many strokes on the page, 803 too many points in a stroke.
     */
    public void onAntError(long whiteboardId, long pageId, int errorCode) {
    }
}

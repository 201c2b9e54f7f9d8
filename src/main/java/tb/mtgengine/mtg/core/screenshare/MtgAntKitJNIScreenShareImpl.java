/*
 * Adapts the annotation drawing interface to one MtgSSAntBridge created with the object. Most
 * methods pass their arguments unchanged to the bridge method of the same name and return its int
 * result, while removeAllStroke returns a constant and does not touch the bridge. The class keeps
 * no state besides that bridge instance, so call order and threading are whatever the bridge
 * requires.
 */
package tb.mtgengine.mtg.core.screenshare;

import tb.mtgengine.mtg.bridge.MtgSSAntBridge;
import tb.sccengine.annotation.ISccAntKitJNI;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public class MtgAntKitJNIScreenShareImpl
	implements ISccAntKitJNI
{
    // MtgAntKit Bridge
    private MtgSSAntBridge mMtgAntBridge = new MtgSSAntBridge();
    
    //////////// MtgAntKit JNI 接口 /////////////////////////////////////////////////////
    
    @Override
    public int setCanvas(long canvas) 
    {
        // The canvas arrives as a long handle rather than an object and is handed on without any
        // check, so a zero handle reaches the bridge as it is.
        return mMtgAntBridge.setCanvas(canvas);
    }
    
    @Override
    public int setCurType(int type) 
    {
        return mMtgAntBridge.setCurType(type);
    }

    @Override
    public int setBrushWidth(int width) 
    {
        return mMtgAntBridge.setBrushWidth(width);
    }
    
    @Override
    public int setBrushColor(String rgba) 
    {
        // The colour string is neither parsed nor validated here, so its format is decided by the
        // bridge alone.
        return mMtgAntBridge.setBrushColor(rgba);
    }

    @Override
    public int setZoom(int percentage) 
    {
        return mMtgAntBridge.setZoom(percentage);
    }
    
    @Override
    public int undo() 
    {
        return mMtgAntBridge.undo();
    }
    
    @Override
    public int redo() 
    {
        return mMtgAntBridge.redo();
    }
    
    @Override
    public int clear(int uid) 
    {
        return mMtgAntBridge.clear(uid);
    }

    @Override
    public int addStroke(SccStroke stroke) 
    {
        return mMtgAntBridge.addStroke(stroke);
    }
    
    @Override
    public int modifyStroke(SccStroke stroke) 
    {
        return mMtgAntBridge.modifyStroke(stroke);
    }
    
    @Override
    public int appendStroke(SccStroke stroke)
    {
        return mMtgAntBridge.appendStroke(stroke);
    }

    @Override
    public int removeStroke(int uidOwner, int strokeId) 
    {
        return mMtgAntBridge.removeStroke(uidOwner, strokeId);
    }
    
    @Override
    public int removeObject(int uid, SccPointTrack point, int[] ids, StringBuffer count) 
    {
        // ids and count reach the bridge as the same array and buffer objects, so anything the
        // bridge writes into them is visible to the caller.
        return mMtgAntBridge.removeObject(uid, point, ids, count);
    }
    
    @Override
    public int removeAllStroke()
    {
        return 5;
    }

}

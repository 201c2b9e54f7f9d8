/*
 * Gives the paint view a surface holder whose every locked canvas draws into one bitmap, so
 * drawings accumulate there and tests can read pixels. Posting a canvas does nothing, the frame is
 * the bitmap's size, and there is no Surface object.
 */
package tb.sccengine.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** A surface whose canvas draws into a bitmap (Robolectric's holder gives no canvas). */
public final class BitmapHolder implements SurfaceHolder {
    private final Bitmap mBitmap;

    public BitmapHolder(Bitmap bitmap) { mBitmap = bitmap; }

    /**
     * A new canvas is made on each lock, but all of them draw into the same bitmap.
     */
    @Override public Canvas lockCanvas() { return new Canvas(mBitmap); }
    @Override public Canvas lockHardwareCanvas() { return new Canvas(mBitmap); }
    @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(mBitmap); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    /**
     * The frame is the bitmap's size, 400x300 for the rig.
     */
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()); }
    @Override public Surface getSurface() { return null; }
}

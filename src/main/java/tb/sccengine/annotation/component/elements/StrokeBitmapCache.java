/*
 * Owns four board-sized ARGB_4444 bitmaps (base, path, overlay and thumbnail), plus bookkeeping
 * for a current image stroke and a pending one. createBitmapCache allocates the bitmaps for a
 * given board size, passes the offset and sizes to a ViewListener, and moves cacheState from 1
 * (idle) through 2 (creating) to 3 (ready). A change of board size first recycles everything
 * through clearAllBitmapCache. The erase methods clear a buffer to transparent without
 * reallocating it, and canInsertNewImage checks the BitmapCache memory budget before a current or
 * pending image is placed.
 */
package tb.sccengine.annotation.component.elements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;
import tb.sccengine.annotation.model.SccStroke;

public class StrokeBitmapCache {
    public static final boolean CACHE_ENABLED = true;
    /**
     * ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, at the cost of 4 bits per channel.
     */
    public static final Bitmap.Config CACHE_CONFIG = Bitmap.Config.ARGB_4444;
    public static final float DEFAULT_SCALE_X = 1.0f;
    public static final float DEFAULT_SCALE_Y = 1.0f;
    private static final String TAG = "a";
    private static final int STATE_IDLE = 1;
    private static final int STATE_CREATING = 2;
    private static final int STATE_READY = 3;
    public static final int BLACK = -16777216;
    public static final int NO_COLOR = -1;
    public static final int NO_ROTATION = 0;
    public Bitmap overlayBitmap = null;
    public SccStroke currentStroke;
    public SccStroke pendingStroke;
    public Bitmap baseBitmap = null;
    public Bitmap thumbBitmap = null;
    public Bitmap pathBitmap = null;
    public int pendingWidth = 0;
    public int pendingHeight = 0;
    public int currentWidth = 0;
    public int currentHeight = 0;
    public String currentPath;
    public String pendingPath;
    private int boardWidth = 0;
    private int boardHeight = 0;
    /**
     * 1 is idle, 2 is creating and 3 is ready, matching the STATE_ constants; createBitmapCache
     * refuses to run while the value is 2.
     */
    private int cacheState = 1;

    private int getCacheState() {
        return this.cacheState;
    }

    /**
     * Returns true when all four bitmaps exist for the board size. If any one of them is null, all
     * four are allocated anew. surfaceWidth and surfaceHeight are validated and forwarded to the
     * listener but play no part in sizing.
     */
    public final synchronized boolean createBitmapCache(int width, int height, int surfaceWidth, int surfaceHeight, ViewListener viewListener, float scaleRate) {
        if (width <= 0 || height <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
            SCCAntLocalLog.info("createBitmapCache()-->缓冲区正在创建失败 width and height must be > 0...");
            return false;
        }
        // Returns false at once while creation is in progress, instead of blocking.
        if (this.cacheState == 2) {
            SCCAntLocalLog.info("createBitmapCache()-->缓冲区正在创建...");
            return false;
        }
        // A new board size recycles all buffers and nulls them, which forces the allocation block
        // below to run.
        if (this.boardWidth != width || this.boardHeight != height) {
            SCCAntLocalLog.info("SSQQLL --> 刷新缓存. boardWidth = " + width + "  boardHeight = " + height + "  mSurfaceCanvasWidth = " + surfaceWidth + "  mSurfaceCanvasHeight = " + surfaceHeight + "  mCurScaleRate = " + scaleRate);
            this.boardWidth = width;
            this.boardHeight = height;
            clearAllBitmapCache();
        }
        try {
            if (this.baseBitmap == null || this.pathBitmap == null || this.overlayBitmap == null || this.thumbBitmap == null) {
                SCCAntLocalLog.info("createBitmapCache-->创建缓冲...");
                this.cacheState = 2;
                Bitmap.Config config = CACHE_CONFIG;
                // Multiplying by 1.0f and casting back to int leaves the size unchanged, so 1280
                // stays 1280.
                this.baseBitmap = BitmapUtils.createBitmap(config, 0, (int) (this.boardWidth * 1.0f), (int) (this.boardHeight * 1.0f));
                this.pathBitmap = BitmapUtils.createBitmap(config, 0, (int) (this.boardWidth * 1.0f), (int) (this.boardHeight * 1.0f));
                this.overlayBitmap = BitmapUtils.createBitmap(config, -1, (int) (this.boardWidth * 1.0f), (int) (this.boardHeight * 1.0f));
                // The thumbnail takes its size from the allocated base bitmap rather than from the
                // board fields.
                this.thumbBitmap = BitmapUtils.createBitmap(config, 0, this.baseBitmap.getWidth(), this.baseBitmap.getHeight());
                // Integer division happens before conversion to float, so a difference of 5 gives
                // an offset of 2.0, not 2.5; when the bitmap matches the board size, the offset is
                // 0.
                float offsetX = (this.boardWidth - this.pathBitmap.getWidth()) / 2;
                float offsetY = (this.boardHeight - this.pathBitmap.getHeight()) / 2;
                if (viewListener != null) {
                    viewListener.setOffset(offsetX, offsetY);
                    viewListener.setSize(width, height, surfaceWidth, surfaceHeight);
                }
                // At 2 bytes per pixel, a 1000 by 500 board gives 4 x 1,000,000 bytes, about 3906
                // KB here, which is logged as about 3.81 M after the second division by 1024.
                float sizeKb = (this.pathBitmap.getByteCount() + this.baseBitmap.getByteCount() + this.overlayBitmap.getByteCount() + this.thumbBitmap.getByteCount()) / 1024.0f;
                // Ready is set only after every allocation has succeeded; an exception before this
                // point goes to the catch, which resets the state to idle.
                this.cacheState = 3;
                Log.d(TAG, "createBitmapCache()-->缓冲区创建成功...bitmap缓冲区总占用：" + (sizeKb / 1024.0f) + "M");
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "createBitmapCache()-->缓冲区创建失败...");
            // Returning to idle lets a later call try again; bitmaps assigned before the failure
            // stay in their fields.
            this.cacheState = 1;
            e.printStackTrace();
            return false;
        }
    }

    public final void eraseBaseBitmap() {
        Bitmap bitmap = this.baseBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // eraseColor(0) fills the bitmap with fully transparent pixels; calling eraseColor on a
        // recycled bitmap fails, hence the isRecycled check.
        this.baseBitmap.eraseColor(0);
    }

    public final void eraseThumbBitmap() {
        Bitmap bitmap = this.thumbBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.thumbBitmap.eraseColor(0);
    }

    public final void erasePathBitmap() {
        Bitmap bitmap = this.pathBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.pathBitmap.eraseColor(0);
    }

    private void eraseOverlayBitmap() {
        Bitmap bitmap = this.overlayBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.overlayBitmap.eraseColor(0);
    }

    /**
     * Recycles and nulls each buffer that exists, releasing its pixel memory at once, then sets
     * the state to 1 so the next createBitmapCache allocates a fresh set.
     */
    public final void clearAllBitmapCache() {
        SCCAntLocalLog.info("clearAllBitmapCache-->清除缓冲...");
        Bitmap base = this.baseBitmap;
        if (base != null) {
            base.recycle();
            this.baseBitmap = null;
        }
        Bitmap thumb = this.thumbBitmap;
        if (thumb != null) {
            thumb.recycle();
            this.thumbBitmap = null;
        }
        Bitmap path = this.pathBitmap;
        if (path != null) {
            path.recycle();
            this.pathBitmap = null;
        }
        Bitmap overlay = this.overlayBitmap;
        if (overlay != null) {
            overlay.recycle();
            this.overlayBitmap = null;
        }
        this.cacheState = 1;
    }

    /**
     * Allocates a new bitmap of width times scale by height times scale, truncated, so 801 x 0.5
     * gives 400. The base bitmap only has to exist; its size is not used, and the result is not
     * stored in this object.
     */
    public final Bitmap createScaledBaseBitmap(int width, int height, float scale) {
        if (this.baseBitmap == null) {
            return null;
        }
        return BitmapUtils.createBitmap(CACHE_CONFIG, 0, (int) (width * scale), (int) (height * scale));
    }

    /**
     * useCurrent chooses which path to check, and a null path refuses at once. Otherwise,
     * insertion is allowed only while the used MB is strictly below the BitmapCache limit, so 100
     * used of 100 allowed refuses.
     */
    public final boolean canInsertNewImage(boolean useCurrent) {
        if (useCurrent) {
            if (this.currentPath == null) {
                return false;
            }
        } else if (this.pendingPath == null) {
            return false;
        }
        BitmapCache.getInstance();
        float maxSizeMB = BitmapCache.getMaxSizeMB();
        BitmapCache.getInstance();
        float currentSizeMB = BitmapCache.getCurrentSizeMB();
        String message = " 图片占用分配上限：" + maxSizeMB + "MB 插入新图前已占用：" + currentSizeMB + "MB";
        if (!(currentSizeMB < maxSizeMB)) {
            Log.e(TAG, (message + " 新图片不可插入，当前图片数量或占用空间已达上限,占用上限：" + maxSizeMB + "MB"));
            return false;
        }
        Log.d(TAG, message + " 插入的新图片路径:" + (useCurrent ? this.currentPath : this.pendingPath));
        return true;
    }

    private void loadCurrentImage(String path, SccStroke sccStroke) {
        // Only outWidth and outHeight of the returned options are kept; no decoded pixels are
        // stored.
        BitmapFactory.Options options = BitmapUtils.decodeImageBounds(path);
        this.currentWidth = options.outWidth;
        this.currentHeight = options.outHeight;
        this.currentPath = path;
        this.currentStroke = sccStroke;
    }

    private void resetCurrent() {
        this.currentStroke = null;
        this.currentPath = null;
        // -1 marks that no image is set, which differs from the initial value of 0.
        this.currentWidth = -1;
        this.currentHeight = -1;
    }

    public final void setPendingImage(String path, SccStroke sccStroke) {
        BitmapFactory.Options options = BitmapUtils.decodeImageBounds(path);
        this.pendingWidth = options.outWidth;
        this.pendingHeight = options.outHeight;
        this.pendingPath = path;
        this.pendingStroke = sccStroke;
    }

    public final void resetPending() {
        this.pendingStroke = null;
        this.pendingPath = null;
        // Same -1 marker as resetCurrent, here for the pending image.
        this.pendingWidth = -1;
        this.pendingHeight = -1;
    }

    private Bitmap getOverlayBitmap() {
        return this.overlayBitmap;
    }

    private void setOverlayBitmap(Bitmap bitmap) {
        this.overlayBitmap = bitmap;
    }

    private Bitmap getBaseBitmap() {
        return this.baseBitmap;
    }

    private void setBaseBitmap(Bitmap bitmap) {
        this.baseBitmap = bitmap;
    }

    private Bitmap getThumbBitmap() {
        return this.thumbBitmap;
    }

    private void setThumbBitmap(Bitmap bitmap) {
        this.thumbBitmap = bitmap;
    }

    private Bitmap getPathBitmap() {
        return this.pathBitmap;
    }

    private void setPathBitmap(Bitmap bitmap) {
        this.pathBitmap = bitmap;
    }

    private int getPendingWidth() {
        return this.pendingWidth;
    }

    private int getPendingHeight() {
        return this.pendingHeight;
    }

    private String getPendingPath() {
        return this.pendingPath;
    }

    private SccStroke getPendingStroke() {
        return this.pendingStroke;
    }

    private String getCurrentPath() {
        return this.currentPath;
    }

    private void setCurrentPath(String path) {
        this.currentPath = path;
    }

    private SccStroke getCurrentStroke() {
        return this.currentStroke;
    }

    private void setCurrentStroke(SccStroke sccStroke) {
        this.currentStroke = sccStroke;
    }

    private int getCurrentWidth() {
        return this.currentWidth;
    }

    private int getCurrentHeight() {
        return this.currentHeight;
    }
}

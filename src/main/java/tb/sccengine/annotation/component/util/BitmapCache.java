package tb.sccengine.annotation.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.LruCache;

import java.io.FileInputStream;

/**
 * Memory cache of the decoded images of annotation items, keyed by item image key and bounded
 * by an eighth of the heap.
 */
public final class BitmapCache {
    private static final float BYTES_PER_MB = 1024.0f * 1024.0f;
    private static final int MAX_BYTES = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
    private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(MAX_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static BitmapCache sInstance;

    private BitmapCache() {
    }

    public static synchronized BitmapCache getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapCache();
        }
        return sInstance;
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        Bitmap bitmap = key == null ? null : sCache.get(key);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public float getBitmapSizeFromMemCache(String key) {
        Bitmap bitmap = getBitmapFromMemCache(key);
        return bitmap == null ? 0.0f : bitmap.getByteCount() / BYTES_PER_MB;
    }

    /**
     * For an item off screen: its bitmap is dropped once the cache holds more than half its
     * limit. Returns true when no bitmap is left under key.
     */
    public boolean checkNeedRemoveBitmap(String key) {
        if (getBitmapFromMemCache(key) == null) {
            return true;
        }
        if (getCurrentSizeMB() > getMaxSizeMB() / 2.0f) {
            removeBitmapFromMemory(key);
            return true;
        }
        return false;
    }

    /**
     * Decodes the whole image at width x height and replaces what key held.
     */
    public Bitmap decodeAndReplaceCache(int width, int height, String key, String path) {
        Bitmap bitmap = BitmapUtils.decodeBitmap(path, false, getDecodeOptions(), width, height);
        put(key, bitmap, true);
        return bitmap;
    }

    /**
     * Decodes region (image pixels) subsampled so that it holds about size pixels or more, and
     * caches it under key. An empty region decodes the whole image.
     */
    public Bitmap decodeRegionAndCache(int width, int height, String key, String path, float size, Rect region) {
        if (region == null || region.isEmpty()) {
            return decodeAndReplaceCache(width, height, key, path);
        }
        BitmapFactory.Options options = getDecodeOptions();
        int sample = 1;
        while ((float) region.width() * region.height() / ((sample * 2) * (sample * 2)) >= size && size > 0) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = null;
        try {
            try (FileInputStream in = new FileInputStream(path)) {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in);
                try {
                    bitmap = decoder.decodeRegion(region, options);
                } finally {
                    decoder.recycle();
                }
            }
        } catch (Exception e) {
            SCCAntLocalLog.info("[BitmapCache]: region decoder unavailable, cropping " + e);
        }
        if (bitmap == null) {
            Bitmap whole = BitmapUtils.decodeFile(path, options);
            if (whole != null) {
                Rect scaled = new Rect(region.left / sample, region.top / sample,
                        Math.min(whole.getWidth(), region.right / sample), Math.min(whole.getHeight(), region.bottom / sample));
                bitmap = scaled.isEmpty() ? whole
                        : Bitmap.createBitmap(whole, scaled.left, scaled.top, scaled.width(), scaled.height());
            }
        }
        put(key, bitmap, true);
        return bitmap;
    }

    /**
     * The cached bitmap under key, decoding and caching the whole image when there is none.
     */
    public static Bitmap decodeAndCache(int width, int height, String key, String path) {
        Bitmap bitmap = getBitmapFromMemCache(key);
        if (bitmap != null) {
            return bitmap;
        }
        return getInstance().decodeAndReplaceCache(width, height, key, path);
    }

    public void removeBitmapFromMemory(String key) {
        if (key != null) {
            sCache.remove(key);
        }
    }

    /**
     * With replace false an existing bitmap under key is kept.
     */
    public static void put(String key, Bitmap bitmap, boolean replace) {
        if (key == null || bitmap == null) {
            return;
        }
        if (!replace && getBitmapFromMemCache(key) != null) {
            return;
        }
        sCache.put(key, bitmap);
    }

    public static void clear() {
        sCache.evictAll();
    }

    public static float getCurrentSizeMB() {
        return sCache.size() / BYTES_PER_MB;
    }

    public static float getMaxSizeMB() {
        return sCache.maxSize() / BYTES_PER_MB;
    }

    public static BitmapFactory.Options getDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }
}

package tb.sccengine.annotation.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Bitmap helpers and the annotation canvas size. canvasWidth and canvasHeight are the logical
 * canvas that images are kept inside; the defaults are the size a new paint view starts with.
 */
public final class BitmapUtils {
    /**
     * Longer side above which resizeImage writes a smaller copy.
     */
    private static final int MAX_IMAGE_SIDE = 1920;
    public static int defaultCanvasWidth = 1280;
    public static int defaultCanvasHeight = 720;
    public static int canvasWidth = defaultCanvasWidth;
    public static int canvasHeight = defaultCanvasHeight;
    private static final ArrayList<File> sResizedFiles = new ArrayList<>();

    private BitmapUtils() {
    }

    /**
     * A bitmap filled with color, or null for a non-positive size or when memory runs out.
     */
    public static Bitmap createBitmap(Bitmap.Config config, int color, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            bitmap.eraseColor(color);
            return bitmap;
        } catch (OutOfMemoryError e) {
            SCCAntLocalLog.info("[BitmapUtils]: createBitmap out of memory " + width + "x" + height);
            return null;
        }
    }

    /**
     * Reads only the size; outWidth and outHeight are -1 when the file is no image.
     */
    public static BitmapFactory.Options decodeImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = -1;
        options.outHeight = -1;
        decodeFile(path, options);
        return options;
    }

    /**
     * BitmapFactory.decodeFile through a stream this class opens and closes; null when path
     * cannot be read.
     */
    static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Largest power of two that keeps the decoded image at least width x height.
     */
    static int sampleSize(int srcWidth, int srcHeight, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (srcWidth / (sample * 2) >= width && srcHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Decodes path subsampled for a width x height target. Returns null when it is no image.
     */
    public static Bitmap decodeBitmap(String path, boolean mutable, BitmapFactory.Options options, int width, int height) {
        BitmapFactory.Options bounds = decodeImageBounds(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap != null && mutable && !bitmap.isMutable()) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = copy;
        }
        return bitmap;
    }

    /**
     * Returns path itself when its longer side is at most MAX_IMAGE_SIDE, else the path of a
     * scaled copy in the temp directory. Returns null when path is no image or the copy fails.
     */
    public static String resizeImage(String path) {
        BitmapFactory.Options bounds = decodeImageBounds(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= MAX_IMAGE_SIDE) {
            return path;
        }
        float ratio = (float) MAX_IMAGE_SIDE / longer;
        int width = Math.max(1, Math.round(bounds.outWidth * ratio));
        int height = Math.max(1, Math.round(bounds.outHeight * ratio));
        Bitmap decoded = decodeBitmap(path, false, new BitmapFactory.Options(), width, height);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        try {
            File file = File.createTempFile("ant_", isJpeg(path) ? ".jpg" : ".png");
            if (saveBitmap(file.getPath(), scaled) != 0) {
                return null;
            }
            synchronized (sResizedFiles) {
                sResizedFiles.add(file);
            }
            return file.getPath();
        } catch (IOException e) {
            SCCAntLocalLog.info("[BitmapUtils]: resizeImage failed " + e);
            return null;
        } finally {
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
    }

    /**
     * Writes JPEG for a .jpg or .jpeg path, PNG otherwise. Returns 0 on success, 3 for a missing
     * argument and 1 when writing fails.
     */
    public static int saveBitmap(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return 3;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return 1;
        }
        Bitmap.CompressFormat format = isJpeg(path) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out) ? 0 : 1;
        } catch (IOException e) {
            SCCAntLocalLog.info("[BitmapUtils]: saveBitmap failed " + e);
            return 1;
        }
    }

    /**
     * Deletes the copies resizeImage wrote and restores the default canvas size.
     */
    public static void clear() {
        synchronized (sResizedFiles) {
            for (File file : sResizedFiles) {
                file.delete();
            }
            sResizedFiles.clear();
        }
        canvasWidth = defaultCanvasWidth;
        canvasHeight = defaultCanvasHeight;
    }

    private static boolean isJpeg(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }
}

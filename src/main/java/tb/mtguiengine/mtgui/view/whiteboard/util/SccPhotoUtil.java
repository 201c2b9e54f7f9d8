/*
 * Opens the system image picker and copies the picked image into an images folder under the app
 * cache, returning the copy's path. chooseFromGallery starts the pick with requestCode. The Intent
 * that returns in onActivityResult is what getImagePathFromUri reads.
 */
package tb.mtguiengine.mtgui.view.whiteboard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图片（白板插图、虚拟背景），把选中的图片复制到应用的图片缓存目录，返回文件路径
 */
public final class SccPhotoUtil {
    /** 拍照得到的图片路径（请求码 2），没有时为 null */
    public static String path_photo;

    private SccPhotoUtil() {}

    public static void chooseFromGallery(Activity activity, int requestCode) {
        // ACTION_PICK on the external images collection, limited to image types; the result
        // reaches the activity under requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getImagePathCache(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            // If the folder cannot be made, opening the output file later fails and
            // getImagePathFromUri returns null.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把选图结果里的图片复制为缓存目录下的 name（为空时用当前时间）.jpg；file 地址直接返回其路径，失败返回 null
     */
    public static String getImagePathFromUri(Context context, Intent data, String name) {
        // data must not be null; a result without a Uri gives null.
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        // A file Uri is returned as its own path, without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The same name overwrites an earlier copy; for example, name "bg" always writes bg.jpg.
        // The .jpg suffix is added whatever the source format.
        String fileName = (TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg";
        File out = new File(getImagePathCache(context), fileName);
        // Both streams are closed on every exit from the try, including the early null return.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open, read or write returns null instead of a path.
            return null;
        }
        return out.getAbsolutePath();
    }
}

// Stand-in for the uni-app SDK's ImageLoaderUtil: the host's image-loader setup; the stand-in host loads no images, so both calls do nothing.
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    public static void initImageLoader(Context context) {
    }

    public static void initImageLoaderL(Context context) {
    }
}

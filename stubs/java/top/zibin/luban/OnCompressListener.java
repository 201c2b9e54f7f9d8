// Stand-in for the Luban image-compression library's OnCompressListener: told on the main thread when compression starts, and for each image when it succeeds or fails.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

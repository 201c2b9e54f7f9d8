/*
 * Plain pair of a host container and the annotation view placed into it.
 */
package screenshare.sccengine.scc;

import android.view.ViewGroup;

import tb.sccengine.annotation.SccAndroidAntView;

/**
 * 共享画面上的标注画布：应用的容器与放进去的标注视图（native 侧以容器的 hashCode 登记）
 */
final class AnnotationCanvas {
    ViewGroup parent;
    SccAndroidAntView antView;
}

// Stand-in for the FlowLayoutManager library's Alignment: where each row's items sit horizontally.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER
}

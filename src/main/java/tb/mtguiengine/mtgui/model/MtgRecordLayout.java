/*
 * Holds only the list of cells; setLayout keeps the caller's list, not a copy.
 */
package tb.mtguiengine.mtgui.model;

import java.util.ArrayList;

/**
 * 发给服务器录制的画面布局（转成 JSON）
 */
public class MtgRecordLayout {
    private ArrayList<MtgSrvRecordItem> layout;

    public void setLayout(ArrayList<MtgSrvRecordItem> layout) {
        this.layout = layout;
    }
}

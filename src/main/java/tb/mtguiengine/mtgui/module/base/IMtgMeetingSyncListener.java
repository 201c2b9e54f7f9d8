/*
 * Callbacks for changes to the synced video layout, the syncer value and follow-presenter mode.
 */
package tb.mtguiengine.mtgui.module.base;

import tb.mtgengine.mtg.sync.MtgSyncLayout;

/**
 * 会议同步相关监听
 */
public interface IMtgMeetingSyncListener {
    void onModifyMeetingSyncLayout(MtgSyncLayout syncVideoList);

    void onModifyMeetingSynchr(int syncr);

    void onModifyFollowPresenter(int syncr);
}

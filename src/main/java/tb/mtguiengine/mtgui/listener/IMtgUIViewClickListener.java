/*
 * Callback for clicks on toolbar and more-popup items. onToolBarAndMoreViewClick receives one of
 * the constants here as view_id, together with an untyped value. The constants run from 0 to 25
 * with no gaps or duplicates, so a new item should take the next unused number.
 */
package tb.mtguiengine.mtgui.listener;

public interface IMtgUIViewClickListener {
    int TOOLBAR_USERLIST = 0;
    int TOOLBAR_SETTING = 1;
    int TOOLBAR_MORE = 2;
    int TOOLBAR_Exit = 3;
    int TOOLBAR_VIDEO = 4;
    int TOOLBAR_AUDIO = 5;
    int POPUP_MORE_INFORMATION = 6;
    int POPUP_MORE_BE_HOST = 7;
    int POPUP_MORE_SHARE_MEETING_INFO = 8;
    int POPUP_MORE_SHARE_LIVE_URL = 9;
    int TOOLBAR_SWITCH_LIST = 10;
    int TOOLBAR_CHAT = 11;
    int TOOLBAR_WHITE_BOARD = 12;
    int TOOLBAR_FLOAT_WINDOW = 13;
    int TOOLBAR_SHARE = 14;
    int TOOLBAR_WHITE_BOARD_SHARE = 15;
    int TOOLBAR_SCREEN_SHARE = 16;
    int TOOLBAR_SWITCH_CAMERA_MODE = 17;
    int TOOLBAR_CHANGE_VIDEO_LAYOUT = 18;
    int TOOLBAR_ENTER_PURE_AUDIO_MODE = 19;
    int TOOLBAR_REQUEST_HELP = 20;
    int TOOLBAR_ENTER_GROUP_MEETING = 21;
    int TOOLBAR_VIRTUAL_BACKGROUND = 22;
    int TOOLBAR_SWITCH_SPLIT_FLOAT = 23;
    int TOOLBAR_LIVE_SHARE = 24;
    int POPUP_MORE_DOCUMENT = 25;

    void onToolBarAndMoreViewClick(int view_id, Object value);
}

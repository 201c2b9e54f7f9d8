/*
 * Distinct integer constants from 1 to 7, each naming one kind of dialog in the UI.
 */
package tb.mtguiengine.mtgui.utils;

public class MtgUIDialogID {

    public static final int DLG_ID_IS_IN_CONF = 1;
    public static final int DLG_ID_FAILED_CONNECT = 2;
    public static final int DLG_ID_NOTICE_UPDATE_VERSION = 3;
    public static final int DLG_ID_CHECK_MOBILE_NETWORK = 4;
    public static final int DLG_ID_CALL = 5;

    //协议对话框
    public static final int DLG_ID_AGREEMENT = 6;

    public static final int DLG_ID_PERMISSION = 7;


}

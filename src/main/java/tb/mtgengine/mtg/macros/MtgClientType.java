/*
 * Integer client platform codes: 0 means unknown, and 1 through 6 name Windows, Mac, Android, iOS,
 * Android TV and web.
 */
package tb.mtgengine.mtg.macros;

public class MtgClientType {
    public static final int kMtgClientTypeUnkown    = 0;
    public static final int kMtgClientTypeWindows   = 1;
    public static final int kMtgClientTypeMac       = 2;
    public static final int kMtgClientTypeAndroid   = 3;
    public static final int kMtgClientTypeIOS       = 4;
    public static final int kMtgClientTypeAndroidTV = 5;
    public static final int kMtgClientTypeWeb       = 6;
}

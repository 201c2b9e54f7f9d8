package tb.mtguiengine.mtgui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "tb.mtguiengine.mtgui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "master";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "7.4.1.250702.8cf14fee";
  public static final boolean mobile = true;
  public static final String LIBRARY_PACKAGE_NAME = "tb.mtguiengine.mtgui";
}

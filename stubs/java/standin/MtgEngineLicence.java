// Stand-in for the meeting engine's app-key licence verdict (the native engine's licence check).
package standin;

/**
 * Test control of the meeting engine stand-in (stubs/native/mtgengine_standin.c): until a test
 * sets it licensed, every join is answered with kErrorAppKeyLicenceExpire (102). The state lives
 * in the native library, is false when the library loads, and is set only by this call.
 */
public final class MtgEngineLicence {

    static {
        System.loadLibrary("mtgengine-lib");
    }

    private MtgEngineLicence() {}

    public static native void setLicensed(boolean licensed);
}

/*
 * Unchecked, so callers need no throws clause. The message names the init call that is required.
 */
package tb.sccengine.scc.exception;

/**
 * 创建引擎前没有调用 SccEngine.init
 */
public class NotInitException extends RuntimeException {

    public NotInitException() {
        super("SccEngine.init(Context, String) must be called before the engine is created");
    }
}

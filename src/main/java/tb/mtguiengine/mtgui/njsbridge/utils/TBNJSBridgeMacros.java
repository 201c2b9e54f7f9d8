/*
 * Static string helpers that strip a known prefix and cut the function name or the data out of
 * bridge URLs and script strings. Inputs without the prefix are parsed as they are, and a null
 * input throws NullPointerException.
 */
package tb.mtguiengine.mtgui.njsbridge.utils;

/**
 * 桥地址的解析。网页回应的地址形如 tbnjbscheme://return/{函数名}/{返回数据}，
 * native 执行的脚本形如 javascript:TBNJSBridge.{函数名}(...);
 */
public final class TBNJSBridgeMacros {
    private static final String RETURN_PREFIX = "tbnjbscheme://return/";
    private static final String JS_PREFIX = "javascript:TBNJSBridge.";

    private TBNJSBridgeMacros() {}

    // 例：javascript:TBNJSBridge._fetchQueue(); → _fetchQueue
    public static String parseFunctionName(String jsUrl) {
        // Without '(' the semicolons are removed instead: javascript:TBNJSBridge.init; gives init.
        String s = jsUrl.startsWith(JS_PREFIX) ? jsUrl.substring(JS_PREFIX.length()) : jsUrl;
        int paren = s.indexOf('(');
        return paren >= 0 ? s.substring(0, paren) : s.replace(";", "");
    }

    // 例：tbnjbscheme://return/_fetchQueue/[...] → _fetchQueue
    public static String getFunctionFromReturnUrl(String url) {
        String s = url.startsWith(RETURN_PREFIX) ? url.substring(RETURN_PREFIX.length()) : url;
        int slash = s.indexOf('/');
        return slash >= 0 ? s.substring(0, slash) : s;
    }

    // 例：tbnjbscheme://return/_fetchQueue/[...] → [...]，没有数据时为 null
    public static String getDataFromReturnUrl(String url) {
        String s = url.startsWith(RETURN_PREFIX) ? url.substring(RETURN_PREFIX.length()) : url;
        int slash = s.indexOf('/');
        // Only the first slash splits, so the data may contain slashes itself; a trailing slash
        // gives an empty string, not null.
        return slash >= 0 ? s.substring(slash + 1) : null;
    }
}

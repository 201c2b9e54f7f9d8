// Stand-in for the Luban image-compression library's CompressionPredicate: decides whether a source path is compressed (false passes it through unchanged).
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}

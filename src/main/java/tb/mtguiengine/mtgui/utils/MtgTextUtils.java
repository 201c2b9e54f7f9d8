/*
 * String helpers for display: inserting a separator at fixed intervals, cutting text to a display
 * width in which any character at or above 128 counts double, checking whether a string is
 * entirely Chinese, and building a random character from two GBK bytes.
 */
package tb.mtguiengine.mtgui.utils;

import android.text.TextUtils;

import java.util.Random;

/**
 * 字符串工具类
 */
public class MtgTextUtils {

    /**
     * 每隔sepaNumber个字符加一个分隔符
     */
    public static String getSeparatorString(String source, String separator, int sepaNumber) {
        // Splits into ceil(length / sepaNumber) segments, e.g. "12345678" with "-" and 3 gives 3
        // segments, "123-456-78". An empty source returns "", and a sepaNumber of 0 throws
        // ArithmeticException.
        String separatorStr = "";
        int segmentCount;
        if (source.length() % sepaNumber == 0) {
            segmentCount = source.length() / sepaNumber;
        } else {
            segmentCount = source.length() / sepaNumber + 1;
        }

        int index = 0;
        // The first loop adds each full segment followed by a separator; the second adds the last
        // segment, up to the end, with none.
        while (index < segmentCount - 1) {
            separatorStr += source.substring(index * sepaNumber, index * sepaNumber + sepaNumber) + separator;
            index++;
        }
        while (index < segmentCount) {
            separatorStr += source.substring(index * sepaNumber, source.length());
            index++;
        }
        return separatorStr;
    }

    /**
     * 传入字符串和最大长度限制，超出最大长度时截取并在末尾加上"..."返回
     *
     * 中文占2个显示字符长度，英文占1个。
     */
    public static String textMaxLimit(String str, int maxLength) {

        //如果要输入的字符串是空字符串,直接返回
        if (TextUtils.isEmpty(str)){
            return "";
        }

        //字串长度不超过maxLength/2时，即便全是中文也不会超长，直接返回字符串
        if (str.length() <= maxLength / 2) {
            return str;
        }

        // length is the running display width; pushIndex is the last index that still fits. For
        // example "ab中文d" with maxLength 4 reaches width 4 at index 2, so the result is "ab中...".
        int length = 0;
        int pushIndex = 0;
        for (int i = 0; i < str.length(); i++) {
            length += getCharCount(str.charAt(i));
            if (maxLength == length) {  //如果长度正好相等，使用下标i
                pushIndex = i;
            }
            // For example "abc中e" with maxLength 4 reaches width 3 at index 2; the next character
            // is Chinese and can't fit, so the result is "abc...".
            if (length + 1 == maxLength) {  //还差一个长度到最大长度，看下一个字符能否放下
                int pseuBoundIndex = i + 1;
                if (isIndexOutOfBounds(pseuBoundIndex, str)) {
                    break;//已经是最后一个字符，整串都能放下
                }
                char nextChar = str.charAt(pseuBoundIndex);
                if (isChineseChar(nextChar)) { //下一个字符为中文放不下，使用下标i
                    pushIndex = i;
                } else {
                    pushIndex = pseuBoundIndex;
                }
            }
        }

        // The loop always runs to the end, so this compares the full width of the string with the
        // limit.
        if (length <= maxLength) {  // 实际长度比 最大长度限制值小或相等
            return str;
        }
        StringBuilder builder = new StringBuilder();
        int pos = pushIndex + 1;
        // If the cut would go past the end, it falls back to pushIndex itself.
        pos = isIndexOutOfBounds(pos, str) ? pushIndex : pos;
        return builder.append(str.substring(0, pos))
                .append("...")
                .toString();
    }

    /*输出随机汉字*/
    private static String getRandomChar() {
        String str = "";
        int hightPos;
        int lowPos;
        Random random = new Random();

        // The high byte is drawn from the 39 values starting at 176 and the low byte from the 93
        // values starting at 161; the pair is decoded as GBK.
        hightPos = (176 + Math.abs(random.nextInt(39)));
        lowPos = (161 + Math.abs(random.nextInt(93)));

        byte[] b = new byte[2];
        b[0] = (Integer.valueOf(hightPos)).byteValue();
        b[1] = (Integer.valueOf(lowPos)).byteValue();

        try {
            // If the GBK charset is unavailable, a fixed two-character string is returned instead.
            str = new String(b, "GBK");
        } catch (Exception e) {
            str = "错误";
        }
        return str;
    }

    /**
     * Returns true for an empty string and throws NullPointerException for null.
     */
    public static boolean checkIsAllChinese(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            // Accepts characters from '一' inclusive up to '龥' exclusive.
            if ('一' <= charAt && charAt < '龥') {
                continue;
            }
            return false;
        }
        return true;
    }

    /*中文字符占2个长度，其余占1个*/
    private static int getCharCount(char c) {
        if (isChineseChar(c)) {
            return 2;
        }
        return 1;
    }


    /*用于判断当前节点游标字值是否已经超出字串的下标，越界返回true*/
    private static boolean isIndexOutOfBounds(int index, String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return index >= str.length() ? true : false;
    }

    /*简单判断是否是中文*/
    private static boolean isChineseChar(char s) {
        // Any char code at or above 128 counts, so accented Latin letters and full-width
        // punctuation are also measured as width 2.
        return s >= 128;
    }
}

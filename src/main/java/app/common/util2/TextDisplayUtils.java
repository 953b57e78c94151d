/*
 * Substitutes placeholder text for empty strings and builds text whose middle range is shown in a
 * second size.
 */
package app.common.util2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/**
 * 文本展示工具
 */
public class TextDisplayUtils {

    public static String orUnknown(String content) {
        return TextUtils.isEmpty(content) ? "无" : content;
    }

    public static String orZero(String content) {
        return TextUtils.isEmpty(content) ? "0" : content;
    }

    public static String orDash(String content) {
        return TextUtils.isEmpty(content) ? "—" : content;
    }

    /**
     * Three spans cover the text in dp: firstSize on [0, begin), secondSize on [begin, last) and
     * firstSize on [last, end). A begin or last of 0 or -1 stands for the text length. For abcdef
     * with begin 2 and last 4, only cd gets secondSize. Other values must satisfy begin ≤ last ≤
     * length, or setSpan throws.
     */
    public static Spannable createSizedText(String content,
                             int firstSize, int secondSize, int begin, int last) {
        Spannable sb = new SpannableStringBuilder(content);
        if (begin == 0 || begin == -1) {
            begin = content.length();
        }
        if (last == 0 || last == -1) {
            last = content.length();
        }
        sb.setSpan(new AbsoluteSizeSpan(firstSize, true), 0, begin, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(secondSize, true), begin, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(firstSize, true), last, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }
}

/*
 * Colors parts of a TextView's text with ForegroundColorSpans: either two caller-given ranges over
 * a default text color, or the middle piece of three concatenated strings.
 */
package app.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * @Description: 字体颜色工具类
 */
public class SpannableTextHelper {
    public static void colorizeText(Context mContext, TextView mTextView, @ColorRes int mDefaultColor, @ColorRes int colorOne, @ColorRes int colorTwo, int start1, int end1, int start2, int end2, String text) {
        if (mContext == null ||  mTextView==null || text == null) {
            return;
        }
        // The default color tints the whole view, and the two spans override it within their
        // ranges. Offsets are character indexes into text with the end excluded, and must satisfy
        // 0 <= start <= end <= text.length() or setSpan throws.
        mTextView.setTextColor(ContextCompat.getColor(mContext, mDefaultColor));
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int Color1 = mContext.getResources().getColor(colorOne);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range out of
        // the color.
        style.setSpan(new ForegroundColorSpan(Color1), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定字体颜色
        int Color2 = mContext.getResources().getColor(colorTwo);
        style.setSpan(new ForegroundColorSpan(Color2), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定字体颜色
        mTextView.setText(style);
    }

    /**
     * @param txtView     要加亮的textView
     * @param leftSpan    加亮部分前面的文字
     * @param keyWarning  要加亮的文字
     * @param rightSpan   加亮部分后面的文字
     * @param color       要加亮目标的颜色
     */
    public static void highlightSegment(Context context, TextView txtView,String leftSpan, String keyWarning, String rightSpan, int color) {
        // A null argument or an empty keyWarning returns early, leaving the view's previous text
        // in place; empty left and right pieces are allowed.
        if (txtView == null || leftSpan == null || keyWarning == null || rightSpan == null || context==null || TextUtils.isEmpty(keyWarning)) {
            return;
        }
            SpannableString spannable = new SpannableString(leftSpan + keyWarning + rightSpan);
            // For "共" + "3" + "条" the span covers offsets 1 to 2, which is only the key text.
            // color is a color resource id resolved through ContextCompat.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), leftSpan.length(), leftSpan.length() + keyWarning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtView.setText(spannable);
    }
}

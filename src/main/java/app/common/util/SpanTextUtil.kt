/*
 * Builds styled text from two or three parts. Color arguments are color resource ids, which are
 * resolved through ContextCompat. The first part keeps the default style, and the last part is the
 * one that gets scaled.
 */
package app.common.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import com.normeno.app.crm.platform.R

fun buildStyledText(context: Context, firstColor:Int, sizeScale:Float, firstText:String? = "", secondText:String? = "", thirdText:String? = "",secondColor:Int= R.color.color_9494A6): SpannableStringBuilder {
    val spannable = SpannableStringBuilder().apply {
        append(firstText ?: "")
        append(secondText ?: "")
        append(thirdText ?: "")
    }

    // Null parts count as length 0, so their spans cover an empty range.
    val firstLength = firstText?.length ?: 0
    // 空文本时以前一段的结束位置作为结束位置
    val secondEnd = (secondText?.length ?: 0) + firstLength
    // The second part gets firstColor. For example, with "A", " 12" and "%", firstLength is 1 and
    // secondEnd is 4, so this span covers 1 to 4.
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, firstColor)), firstLength, secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // The third part gets secondColor and the size scale. In the same example, both spans cover 4
    // to 5.
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,  secondColor)), secondEnd , (thirdText?.length ?: 0) + secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    spannable.setSpan(RelativeSizeSpan(sizeScale), secondEnd , (thirdText?.length ?: 0) + secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannable
}



/**
 * In this two-part form, the second part takes both firstColor and the size scale.
 */
fun buildStyledText(context: Context, firstColor:Int, sizeScale:Float,firstText:String? = "", secondText:String? = ""): SpannableStringBuilder {
    val spannable = SpannableStringBuilder().apply {
        append(firstText ?: "")
        append(secondText ?: "")
    }

    val firstLength = firstText?.length ?: 0
    val secondEnd = (secondText?.length ?: 0) + firstLength
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, firstColor)), firstLength, secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    spannable.setSpan(RelativeSizeSpan(sizeScale), firstLength , secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannable
}

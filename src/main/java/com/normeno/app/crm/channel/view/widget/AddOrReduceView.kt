/*
 * Provides a quantity stepper made of a reduce button, an editable count field and an add button,
 * all inflated from a layout. Button clicks do not change the count themselves. They pass
 * spanCount or spanMinusCount to the registered listeners, and the caller then updates the display
 * through increase, decrement or setCountShow. Those methods all read and write the shared count
 * field. The reduce button slides out from the add button's position and back, using left offsets
 * captured after the first layout pass.
 */
package com.normeno.app.crm.channel.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.normeno.app.crm.platform.R
import lib.utils.ToastUtils

class AddOrReduceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Left edges are captured on the first layout. Until then they stay 0, so an animation run
     * before layout slides by 0.
     */
    var addLeft: Int = 0
    var reduceLeft: Int = 0
    var count = 0
    /**
     * These are the step sizes handed to the add and reduce listeners and applied by increase and
     * decrement.
     */
    var spanCount = 0
    var spanMinusCount = 0
    var ivAdd: ImageView? = null
    var tvCount: EditText? = null
    var ivReduce: ImageView? = null
    /**
     * When true, the reduce button and the count stay visible at zero instead of animating away.
     */
    private var showIvReduce = false
    private var addListener: AddListener? = null
    private var reduceListener: ReduceListener? = null
    /**
     * Called with the count field whenever that field is tapped.
     */
    var countClickListener: ((View) -> Unit)? = null
    private val animDuration: Long = 300
    private var maxAddCount: Int = Int.MAX_VALUE

    init {
        initView()
    }

    private fun initView() {
        val root = inflate(context, R.layout.platform_add_reduce_view, this)
        ivReduce = root.findViewById(R.id.iv_goods_reduce)
        tvCount = root.findViewById(R.id.tv_goods_count)
        ivAdd = root.findViewById(R.id.iv_goods_add)

        // Record the button positions once laid out; the slide animations use them.
        ivAdd?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                addLeft = ivAdd!!.left
                // The listener removes itself, so the position is captured only once and later
                // relayouts do not update addLeft.
                ivAdd!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        ivReduce?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivReduce?.let {
                    reduceLeft = it.left
                }
                ivReduce?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        ivAdd?.setOnClickListener {
            addListener?.let {
                // Once count has reached maxAddCount, the add is refused with a toast. Without a
                // listener the click does nothing.
                if (count < maxAddCount) {
                    it.onAdd(spanCount)
                } else {
                    ToastUtils.show("超过最大可售库存")
                }
            }
        }
        ivReduce?.setOnClickListener {
            reduceListener?.let {
                it.onReduce(spanMinusCount)
            }
        }
        tvCount?.setOnClickListener { view ->
            countClickListener?.let {
                it(view)
            }
        }
    }


    fun performClickAdd() {
        ivAdd?.performClick()
    }

    fun setAddListener(addListener: AddListener?) {
        this.addListener = addListener
    }

    fun setReduceListener(reduceListener: ReduceListener?) {
        this.reduceListener = reduceListener
    }

    fun setShowIvReduce(isShowIvReduce: Boolean) {
        showIvReduce = isShowIvReduce
    }

    fun setAddOrReduceClickable(clickable: Boolean?) {
        // Null leaves clickability unchanged.
        if (clickable == null) return
        if (clickable) {
            ivAdd?.isClickable = true
            ivReduce?.isClickable = true
        } else {
            ivAdd?.isClickable = false
            ivReduce?.isClickable = false
        }
    }

    fun setCountShow(countNumber: Int?) {
        if (countNumber == null) return
        // Zero or negative resets count to 0 without animation. The reduce button goes INVISIBLE
        // and keeps its space, while the count field goes GONE.
        if (countNumber > 0) {
            count = countNumber
            ivReduce?.visibility = View.VISIBLE
            tvCount?.visibility = View.VISIBLE
            tvCount?.setText(countNumber.toString())
        } else {
            count = 0
            ivReduce?.visibility = View.INVISIBLE
            tvCount?.visibility = View.GONE
        }
    }

    fun setEtInputLength(length: Int) {
        // The filter caps how many characters the count field accepts; for example, 3 allows
        // values up to 999.
        tvCount?.filters = arrayOf(InputLengthFilter(length, length))
    }

    fun decrement() {
        // For example, count 3 with spanMinusCount 2 gives 1, which is shown. A further decrement
        // gives -1, which is clamped below.
        count -= spanMinusCount
        // Reaching 0 hides the reduce button and the count field unless showIvReduce keeps them on
        // screen; overshooting below 0 is clamped to 0 and ends the same way.
        if (count == 0) {
            if (!showIvReduce) {
                animClose(ivReduce)
                tvCount?.visibility = View.GONE
            } else {
                tvCount?.setText(count.toString())
            }
        } else if (count < 0) {
            count = 0
            // Clamping hides the views at once, without the close animation used in the exact-zero
            // branch.
            if (!showIvReduce) setCountShow(0) else tvCount?.setText(count.toString())
        } else {
            tvCount?.visibility = View.VISIBLE
            tvCount?.setText(count.toString())
        }
    }

    fun increase() {
        count += spanCount
        // count equals spanCount only when it was 0 before, e.g. 0 plus 5 with spanCount 5. So the
        // reduce button animates in only when leaving zero.
        if (count == spanCount) {
            if (!showIvReduce) {
                animOpen(ivReduce)
            }
        }
        tvCount?.setText(count.toString())
        tvCount?.visibility = View.VISIBLE
    }

    fun handleEtEditor(isEditor: Boolean = false) {
        if (isEditor) {
            // Both flags must be set for requestFocus to succeed in touch mode.
            tvCount?.isFocusableInTouchMode = true
            tvCount?.isFocusable = true
            tvCount?.requestFocus()
        } else {
            tvCount?.isFocusable = false
            tvCount?.isFocusableInTouchMode = false
        }
    }

    private fun animOpen(imageView: ImageView?) {
        val set = AnimatorSet()
        // The button slides from the add button's offset back to its own place while turning half
        // a turn. For example, addLeft 200 and reduceLeft 40 start it 160 px to the right.
        val animator1 = ObjectAnimator.ofFloat(imageView, "translationX", (addLeft - reduceLeft).toFloat(), 0f)
        val animator2 = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f)
        set.play(animator1).with(animator2)
        set.setDuration(animDuration).start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A decrement during the animation can bring count back to 0, and in that case the
                // button is not made visible here.
                if (count != 0) {
                    imageView?.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun animClose(imageView: ImageView?) {
        val set = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(imageView, "translationX", 0f, (addLeft - reduceLeft).toFloat())
        val animator2 = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f)
        set.play(animator1).with(animator2)
        set.setDuration(animDuration).start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Translation is reset instantly, so the hidden button sits at its layout position
                // again and the next animOpen starts from a known state.
                ObjectAnimator.ofFloat(imageView, "translationX", (addLeft - reduceLeft).toFloat(), 0f).apply {
                    duration = 0
                    start()
                }
                imageView?.visibility = View.INVISIBLE
            }
        })
    }

    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Receives spanCount on each permitted add click.
     */
    interface AddListener {
        fun onAdd(count: Int)
    }

    /**
     * Receives spanMinusCount on each reduce click.
     */
    interface ReduceListener {
        fun onReduce(count: Int)
    }

    private class InputLengthFilter(private val length: Int, maxLength: Int) : InputFilter.LengthFilter(maxLength)
}

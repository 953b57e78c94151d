/*
 * Draws a horizontal bar as a rounded full-size track plus a rounded fill from the left edge to a
 * pixel position, with an optional square thumb image held as a child view and slid along by
 * translation. The constructor reads the thumb drawable and both colors from XML attributes, and
 * onMeasure records the size. setCurrentProgress turns a value and a maximum into that pixel
 * position against the recorded width, moves the thumb and requests a redraw.
 */
package com.normeno.app.crm.channel.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.normeno.app.crm.platform.R;

/**
 * 横向进度条
 */
public class HorzProgressBar extends FrameLayout {
    /**
     * 圆角半径
     */
    public int radius;
    /**
     * 底层颜色
     */
    public int undertoneColor;
    /**
     * 上层颜色
     */
    public int upperstrataColor;
    /**
     * 滑块view
     */
    public ImageView thumbView;
    /**
     * 滑块大小
     */
    public int thumbSize = 0;
    /**
     * 当前进度
     */
    public float progress = 0f;
    /**
     * 总宽度
     */
    public int viewWidth;
    /**
     * 总高度
     */
    public int viewHeight;

    /**
     * Shared by both rectangles in onDraw; its color is switched before each one is drawn.
     */
    public Paint paint;

    public Context context;

    /**
     * 滑块图片
     */
    public Drawable thumbIcon;


    public HorzProgressBar(final Context context) {
        this(context, null);
    }

    public HorzProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorzProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray array = this.context.obtainStyledAttributes(attrs, R.styleable.HorzProgressBar);
        thumbIcon = array.getDrawable(R.styleable.HorzProgressBar_smlIcon);
        undertoneColor = array.getColor(R.styleable.HorzProgressBar_undertoneColor, this.context.getResources().getColor(R.color.color_EFF0F1));
        upperstrataColor = array.getColor(R.styleable.HorzProgressBar_upperstrataColor, this.context.getResources().getColor(R.color.color_FF3E0A));
        array.recycle();

        initViews();

    }


    /**
     * 初始化绘图参数
     */
    private void initViews() {
        // A FrameLayout skips onDraw by default as a ViewGroup; without this only the thumb child
        // would appear and the bar would never be painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        // dpToPx rounds: 50 dp at density 2.75 is 137.5, plus 0.5, truncated to 138 px.
        radius = dpToPx(context, 50);
        // 实例化滑块
        if (thumbIcon != null) {
            // The thumb exists only when the layout supplies an icon; otherwise thumbView stays
            // null and every thumb branch below is skipped.
            thumbSize = dpToPx(context, 10);
            thumbView = new ImageView(context);
            thumbView.setImageDrawable(thumbIcon);

            // Default FrameLayout params put the square thumb at the top-left, and
            // setCurrentProgress moves it only along x.
            LayoutParams params = new LayoutParams(thumbSize, thumbSize);
            thumbView.setLayoutParams(params);
            addView(thumbView);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(undertoneColor);
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setColor(upperstrataColor);
        if (thumbView != null) {
            // With a thumb, the fill appears only once progress passes thumbSize, the point where
            // the thumb leaves x = 0; with a 30 px thumb, progress 20 draws just the track.
            if (progress - thumbSize > 0) {
                RectF progressRecF = new RectF(0, 0, progress, viewHeight);
                canvas.drawRoundRect(progressRecF, radius, radius, paint);
            }
        } else {
            RectF progressRecF = new RectF(0, 0, progress, viewHeight);
            canvas.drawRoundRect(progressRecF, radius, radius, paint);
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * 设置当前进度
     */
    public synchronized void setCurrentProgress(float currentProgress, float maxValue) {
        // progress is in pixels: 30 of 100 on a 600 px view gives 180. viewWidth is 0 before the
        // first measure, so an earlier call yields 0.
        progress = currentProgress * viewWidth / maxValue;
        if (thumbView != null) {
            // The thumb's right edge lands on the fill's end: 180 − 30 gives a translation of 150,
            // and negative results clamp to 0.
            float translationX = progress - thumbSize;
            if (translationX <= 0) {
                thumbView.setTranslationX(0);
            } else {
                thumbView.setTranslationX(translationX);
            }
        }
        invalidate();
    }


    private int dpToPx(Context context, final float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }


}

/*
 * Cycles short text items through a ViewFlipper, animating each one in and the previous one out.
 * setMessages shows each message as one item, while setMessagesAfterLayout waits for a layout pass
 * and cuts each message into width-sized pieces. Both paths build NameCount entries that pair the
 * text with its source message index. setupMessages then runs on the UI thread through post,
 * showing the first entry and flipping only when there are two or more. An in-animation listener
 * advances through the entries and fills a recycled TextView ahead of each flip. A click reports
 * the source index kept in the displayed view's tag.
 */
package com.normeno.app.crm.channel.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.normeno.app.crm.platform.R;

import app.base.model.NameCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯
 */
public class MarqueeView extends ViewFlipper {

    public Context context;

    /**
     * Both default to a bottom-in, top-out pair, and applyAnimations gives each one animDuration
     * milliseconds.
     */
    @AnimRes
    public int inAnimResId;
    @AnimRes
    public int outAnimResId;
    public int animDuration = 1000;

    public int textSize = 50;
    public int textColor = getResources().getColor(android.R.color.black);
    public int gravity;
    public boolean singleLine;

    /**
     * It indexes the flattened list of entries, not the caller's messages, and wraps to 0 after
     * the last entry.
     */
    public int currentIndex; // 当前数据开始展示的序号
    public OnItemClickListener onItemClickListener;
    /**
     * Set while an in-animation runs; an in-animation that starts while this is still set is
     * cancelled.
     */
    public boolean isAnimating = false;

    /**
     * Reads the source message index that takeOrCreateView stored as the tag, so all pieces of one
     * split message report the same position.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView, 0, 0);

        // getDimension returns pixels, and pxToSp then divides by scaledDensity: 42 px at
        // scaledDensity 3 gives 14. That value is passed to setTextSize as sp and is also the
        // per-character width used when splitting lines.
        textSize = (int) a.getDimension(R.styleable.MarqueeView_textSize, textSize);
        textSize = pxToSp(context, textSize);
        textColor = a.getColor(R.styleable.MarqueeView_textColor, textColor);
        singleLine = a.getBoolean(R.styleable.MarqueeView_singleLine, singleLine);
        gravity = a.getInt(R.styleable.MarqueeView_gravity, Gravity.LEFT | Gravity.CENTER);

        animDuration = a.getInteger(R.styleable.MarqueeView_marqueeAnimDuration, animDuration);
        inAnimResId = a.getResourceId(R.styleable.MarqueeView_inAnimResId, R.anim.platform_anim_bottom_in);
        outAnimResId = a.getResourceId(R.styleable.MarqueeView_outAnimResId, R.anim.platform_anim_top_out);
        a.recycle();


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 布局完成后按控件宽度拆分消息并设置数据
     */
    public void setMessagesAfterLayout(final List<String> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        // Splitting needs the real width, so it waits for the next global layout pass instead of
        // reading getWidth now.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= 16) {
                    // Removed on the first callback so the split runs once per call; below API 16
                    // the older method name is used.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // pxToDp divides by density, so a 1080 px width at density 3 gives 360.
                final int marqueeWidth = pxToDp(context, MarqueeView.this.getWidth());
                // A zero width means no layout yet; the listener is already removed, so this call
                // shows nothing.
                if (marqueeWidth == 0) {
                    return;
                }

                // Treats every character as textSize dp wide: 360 / 14 gives 25 characters per
                // line.
                int maxTextLengthAsLine = marqueeWidth / textSize;

                List<NameCount> currentInfos = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {
                    String current = messages.get(i);
                    List<NameCount> viewInfos = new ArrayList<>();

                    int totalLength = current.length();

                    if (totalLength <= maxTextLengthAsLine) {
                        viewInfos.add(new NameCount(current, i));
                    } else {
                        // A 60-character message at 25 per line: 60 % 25 is 10, so lineCount is 2
                        // + 1 = 3, and the pieces cover 0–25, 25–50 and 50–60, each tagged with
                        // the same i.
                        int resLength = totalLength % maxTextLengthAsLine;
                        int lineCount = totalLength / maxTextLengthAsLine + (resLength != 0 ? 1 : 0);
                        for (int j = 0; j < lineCount; j++) {
                            int curTextEndIndex = (j + 1) * maxTextLengthAsLine;

                            viewInfos.add(new NameCount(
                                    current.substring(j * maxTextLengthAsLine, curTextEndIndex >= totalLength ? totalLength : curTextEndIndex),
                                    i
                            ));
                        }
                    }
                    currentInfos.addAll(viewInfos);
                }
                postMessages(currentInfos);
            }
        });
    }

    /**
     * 设置数据，每条消息展示为一项
     */
    public void setMessages(List<String> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        List<NameCount> currentInfos = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            currentInfos.add(new NameCount(messages.get(i), i));
        }
        postMessages(currentInfos);
    }

    private void postMessages(final List<NameCount> messages) {
        // Defers the rebuild to the UI thread's queue, so it runs after the current layout
        // callback returns.
        post(new Runnable() {
            @Override
            public void run() {
                setupMessages(messages);
            }
        });
    }

    private void setupMessages(final List<NameCount> messages) {
        // Clears any previous run, so a new list starts again from its first entry.
        removeAllViews();
        clearAnimation();

        if (messages == null || messages.isEmpty()) {
            throw new RuntimeException("The messages cannot be empty!");
        }
        currentIndex = 0;
        addView(takeOrCreateView(messages.get(currentIndex)));
        // Animations are loaded and flipping started only for two or more entries; a single entry
        // stays still.
        if (messages.size() > 1) {
            applyAnimations();
            startFlipping();
        } else {
            // just one message, do nothing
            stopFlipping();
        }

        if (getInAnimation() != null) {
            // Each finished in-animation advances currentIndex and fills the next slot's TextView
            // ahead of the next flip, wrapping at the end of the list.
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (isAnimating) {
                        animation.cancel();
                    }
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    currentIndex++;
                    if (currentIndex >= messages.size()) {
                        currentIndex = 0;
                    }
                    View view = takeOrCreateView(messages.get(currentIndex));
                    // A recycled child is already attached; only a newly created TextView is
                    // added.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void applyAnimations() {
        Animation inAnim = AnimationUtils.loadAnimation(context, inAnimResId);
        inAnim.setDuration(animDuration);
        setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(context, outAnimResId);
        outAnim.setDuration(animDuration);
        setOutAnimation(outAnim);
    }

    /**
     * Empties the flipper; setMessages or setMessagesAfterLayout must run again to show anything.
     */
    public void stop() {
        stopFlipping();
        removeAllViews();
        clearAnimation();
    }

    private TextView takeOrCreateView(NameCount show) {
        // Targets the slot after the displayed child among indices 0 to 2, so at most three
        // TextViews are created and then reused in turn.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(gravity);
            textView.setTextColor(this.textColor);
            // 单位是sp
            textView.setTextSize(this.textSize);
            textView.setIncludeFontPadding(true);
            textView.setSingleLine(this.singleLine);
            if (singleLine) {
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getPosition(), (TextView) v);
                    }
                }
            });
        }
        textView.setTag(show.getCount());
        // Text is parsed as HTML, so markup in messages renders as styling, and a literal < or &
        // must be escaped.
        textView.setText(Html.fromHtml(show.getName()));
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * Adds 0.5 before truncating so the result rounds: 40 px at scaledDensity 3 gives 13.33, then
     * 13.
     */
    public int pxToSp(Context context, final float pxVal) {
        return (int) (pxVal / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Rounds the same way, but with density, which ignores the user's font scale.
     */
    public int pxToDp(Context context, final float pxVal) {
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }

}

/*
 * Extends an EditText that paints a clear icon and a password-state icon on its right side and
 * reacts to taps on them. The icons and both feature flags come from XML attributes in the
 * constructor. onDraw paints the clear icon only while text is present and picks the open or
 * closed icon from passwordVisible. onTouchEvent hit-tests each release by coordinates, either
 * switching the transformation method and flag or emptying the text. The icons are painted on the
 * canvas, not set as compound drawables, so the text layout makes no room for them.
 */
package com.normeno.app.crm.channel.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.normeno.app.crm.platform.R;

/**
 * 输入框控件
 */
public class InputEditText extends AppCompatEditText {

    /**
     * 是否显示密码是否明文
     */
    public boolean passwordToggleEnabled = false;
    /**
     * 密码明文 true 密文 false
     */
    public boolean passwordVisible = false;
    /**
     * 密码明文时的图标
     */
    public Drawable passwordOpenDrawable;
    /**
     * 密码密文时的图标
     */
    public Drawable passwordCloseDrawable;
    /**
     * 是否显示清除按钮
     */
    public boolean clearEnabled;
    /**
     * 清除按钮图标
     */
    public Drawable clearDrawable;

    /**
     * getPaint returns the TextView's own text paint, so changes through either field alter how
     * the typed text is drawn.
     */
    public Paint paint;

    public Paint backupPaint;


    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * 初始化渲染参数
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        paint = getPaint();

        backupPaint = getPaint();

        // With no attributes, every icon stays null and both flags stay false, so only the text is
        // drawn and taps fall through to the EditText.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputAttrs);
            passwordOpenDrawable = a.getDrawable(R.styleable.InputAttrs_passwordTogDrawableOpen);
            passwordCloseDrawable = a.getDrawable(R.styleable.InputAttrs_passwordTogDrawableClose);
            clearDrawable = a.getDrawable(R.styleable.InputAttrs_closeTogDrawable);
            if (null != passwordOpenDrawable) {
                // Bounds start at the origin because each draw method translates the canvas to the
                // icon's position first.
                passwordOpenDrawable.setBounds(0, 0, passwordOpenDrawable.getIntrinsicWidth(), passwordOpenDrawable.getIntrinsicHeight());
            }

            if (null != passwordCloseDrawable) {
                passwordCloseDrawable.setBounds(0, 0, passwordCloseDrawable.getIntrinsicWidth(), passwordCloseDrawable.getIntrinsicHeight());
            }

            if (null != clearDrawable) {
                clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            }

            clearEnabled = a.getBoolean(R.styleable.InputAttrs_closeTogEnabled, false);
            passwordToggleEnabled = a.getBoolean(R.styleable.InputAttrs_passwordTogEnabled, false);
            a.recycle();
        }

    }


    /**
     * 绘制密码隐藏的图标
     */
    private void drawPasswordToggleClosed(Canvas canvas) {
        canvas.save();
        if (null != passwordCloseDrawable) {
            // Places the icon 10 px in from the right edge and vertically centred: a 600×120 view
            // with a 48×40 icon gives (542, 40).
            canvas.translate(getWidth() - passwordCloseDrawable.getIntrinsicWidth() - 10, getHeight() / 2 - passwordCloseDrawable.getIntrinsicHeight() / 2);
            passwordCloseDrawable.draw(canvas);
        }
        // restore undoes the translate so later drawing in onDraw is not offset.
        canvas.restore();
    }

    /**
     * 绘制密码明文的图标
     */
    private void drawPasswordToggleOpen(Canvas canvas) {
        canvas.save();
        if (null != passwordOpenDrawable) {
            canvas.translate(getWidth() - passwordOpenDrawable.getIntrinsicWidth() - 10, getHeight() / 2 - passwordOpenDrawable.getIntrinsicHeight() / 2);
            passwordOpenDrawable.draw(canvas);
        }

        canvas.restore();
    }


    /**
     * 自定义绘制（绘制显隐密码按钮图标，清除按钮）
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearEnabled && getText().toString().length() > 0) {
            drawClearIcon(canvas);
        }

        // The password icon is painted in either state, chosen only by passwordVisible.
        if (passwordVisible) {
            drawPasswordToggleOpen(canvas);
        } else {
            drawPasswordToggleClosed(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are handled on release only. The toggle is tested first, over the rightmost strip
        // as wide as its own icon. On a 600 px view with a 48 px icon, that is x above 552, and a
        // tap there never reaches the clear check.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //控制密码是否显示
            if (passwordToggleEnabled && event.getX() > (getWidth() - passwordCloseDrawable.getIntrinsicWidth()) && event.getY() > 0 && event.getY() < getHeight()) {

                if (passwordVisible) {
                    // Masks the text again; HideReturnsTransformationMethod below shows it as
                    // typed.
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                // Consuming the release keeps the EditText's own release handling, such as moving
                // the cursor, from running for a toggle tap.
                return true;


            } else {
                if (null != clearDrawable && clearEnabled) {
                    // The hit area reaches left from the right padding edge by twice the icon
                    // width plus 35 px: 600 px wide, no padding and a 40 px icon give x from 485
                    // to 600.
                    if (event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() * 2 - 35)) {
                        setText("");
                        return true;
                    }
                }
            }


        }
        // Other actions, and releases outside both icon areas, get normal EditText behaviour.
        return super.onTouchEvent(event);

    }

    /**
     * 绘制清除按钮
     */
    private void drawClearIcon(Canvas canvas) {

        canvas.save();
        if (null != clearDrawable) {
            // Sits left of the password icon, twice the icon width plus 45 px in from the right
            // edge and vertically centred: 600 wide with a 40 px icon puts it at x = 475.
            canvas.translate(getWidth() - clearDrawable.getIntrinsicWidth() * 2 - 45, getHeight() / 2 - clearDrawable.getIntrinsicHeight() / 2);
            clearDrawable.draw(canvas);
        }

        canvas.restore();
    }


}

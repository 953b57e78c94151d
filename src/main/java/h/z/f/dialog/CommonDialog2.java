/*
 * Wraps a centered DialogPlus made from the platform header and footer layouts, with a blank
 * TextView as its content. Chainable setters then change the header's title and second-content
 * text and the footer's left and right buttons. The constructor colors these views from the shared
 * default colors. Callers configure the dialog, call show(), and end with dismiss(); show() after
 * dismiss() does nothing.
 */
package h.z.f.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.normeno.app.crm.platform.R;

import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Header views come from dialog.getHeaderView() and footer buttons from dialog.getFooterView(). Every accessor looks them
 * up through dialog, so all of them need dialog to be non-null, which holds only until dismiss().
 */
public class CommonDialog2 {
    /**
     * Shared by all instances and created lazily; its fields are read only in the constructor, so
     * changes affect only dialogs built afterwards.
     */
    public static DialogColors defaultColors;
    public Context context;
    /**
     * Kept after create(); setBuilder replaces it but does not rebuild dialog.
     */
    public DialogPlusBuilder builder;

    public DialogPlus dialog;

    public static DialogColors getDefaultColors() {
        if (defaultColors == null) {
            defaultColors = new DialogColors();
        }
        return defaultColors;
    }

    /**
     * Creates the DialogPlus immediately, so header and footer views exist as soon as the
     * constructor returns.
     */
    public CommonDialog2(Context context, BaseAdapter baseAdapter, boolean cancelable, boolean isMargins) {
        this.context = context;

        // This view fills the content area, but none of the accessors reach it; they look up
        // dialog_second_content in the header layout instead.
        TextView secondContentTxt = new TextView(context);
        int secondContentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int secondContentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        secondContentTxt.setLayoutParams(new ViewGroup.LayoutParams(secondContentWidth, secondContentHeight));
        secondContentTxt.setGravity(Gravity.CENTER);

        ViewHolder holderSecondContent = new ViewHolder(secondContentTxt);
        builder = DialogPlus.newDialog(context);

        // isMargins only adds the setMargin(300, 0, 300, 0) call; the rest of the chain matches the
        // three-argument constructor.
        if (isMargins) {
            // setMargin takes left, top, right and bottom, so only the left and right sides are
            // inset by 300.
            dialog = builder.setMargin(300, 0, 300, 0).setGravity(Gravity.CENTER).setContentHolder(holderSecondContent).setHeader(R.layout.platform_dialog_plus_header).setCancelable(cancelable)
                    .setFooter(R.layout.platform_dialog_plus_footer).create();
        } else {
            dialog = builder.setGravity(Gravity.CENTER).setContentHolder(holderSecondContent).setHeader(R.layout.platform_dialog_plus_header).setCancelable(cancelable)
                    .setFooter(R.layout.platform_dialog_plus_footer).create();
        }

        // applyColors looks views up through dialog, so it has to run after create().
        applyColors(getDefaultColors());
    }

    /**没有margin。*/
    public CommonDialog2(Context context, BaseAdapter baseAdapter, boolean cancelable) {
        this.context = context;

        TextView secondContentTxt = new TextView(context);
        int secondContentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int secondContentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        secondContentTxt.setLayoutParams(new ViewGroup.LayoutParams(secondContentWidth, secondContentHeight));
        secondContentTxt.setGravity(Gravity.CENTER);
        ViewHolder holderSecondContent = new ViewHolder(secondContentTxt);
        builder = DialogPlus.newDialog(context);

        dialog = builder.setGravity(Gravity.CENTER).setContentHolder(holderSecondContent).setHeader(R.layout.platform_dialog_plus_header).setCancelable(cancelable)
                .setFooter(R.layout.platform_dialog_plus_footer).create();

        applyColors(getDefaultColors());
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The field is nulled even when it was already null, so repeated dismiss() calls do no
        // harm and a later show() does nothing.
        dialog = null;
    }

    public CommonDialog2 setTitleVisible(boolean visible) {
        // GONE takes the title out of the layout, so the header shrinks; VISIBLE brings it back.
        TextView titleView = dialog.getHeaderView().findViewById(R.id.dialog_title);
        if (visible)
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog2 setLeftButtonVisible(boolean visible) {
        Button leftBtn = dialog.getFooterView().findViewById(R.id.footer_left_button);
        if (visible)
            leftBtn.setVisibility(View.VISIBLE);
        else
            leftBtn.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog2 setRightButtonVisible(boolean visible) {
        Button rightBtn = dialog.getFooterView().findViewById(R.id.footer_right_button);
        if (visible)
            rightBtn.setVisibility(View.VISIBLE);
        else
            rightBtn.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog2 setSecondContentVisible(boolean visible) {
        TextView secondContentTxt = dialog.getHeaderView().findViewById(R.id.dialog_second_content);
        if (visible)
            secondContentTxt.setVisibility(View.VISIBLE);
        else
            secondContentTxt.setVisibility(View.GONE);
        return this;
    }

    public Button getLeftButton() {
        return dialog.getFooterView().findViewById(R.id.footer_left_button);
    }

    public Button getRightButton() {
        return dialog.getFooterView().findViewById(R.id.footer_right_button);
    }
    public TextView getTitleView() {
        return dialog.getHeaderView().findViewById(R.id.dialog_title);
    }

    /**
     * The resource drawable replaces the title background; setBackground exists from API 16, and
     * older versions use setBackgroundDrawable.
     */
    public CommonDialog2 setTitleBackground(int resId) {
        TextView title = dialog.getHeaderView().findViewById(R.id.dialog_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            title.setBackground(context.getResources().getDrawable(resId));
        } else {
            title.setBackgroundDrawable(context.getResources().getDrawable(resId));
        }
        return this;
    }

    public CommonDialog2 setLeftButton(CharSequence title, View.OnClickListener listener) {
        Button leftBtn = dialog.getFooterView().findViewById(R.id.footer_left_button);
        leftBtn.setText(title);
        leftBtn.setOnClickListener(listener);
        return this;
    }


    public CommonDialog2 setRightButton(CharSequence title, View.OnClickListener listener) {
        Button rightBtn = dialog.getFooterView().findViewById(R.id.footer_right_button);
        rightBtn.setText(title);
        rightBtn.setOnClickListener(listener);
        return this;
    }

    public CommonDialog2 setSecondContent(CharSequence tips) {
        TextView secondContentTxt = dialog.getHeaderView().findViewById(R.id.dialog_second_content);
        secondContentTxt.setText(tips);
        return this;
    }

    /**
     * Only horizontal centering is set here, so vertical gravity falls back to top.
     */
    public CommonDialog2 setSecondContentCentered(CharSequence tips) {
        TextView secondContentTxt = dialog.getHeaderView().findViewById(R.id.dialog_second_content);
        secondContentTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        secondContentTxt.setText(tips);
        return this;
    }

    /**
     * This also resets gravity to CENTER, which undoes the horizontal-only gravity set by
     * setSecondContentCentered.
     */
    public CommonDialog2 setSecondContentBackground(int resId) {
        TextView secondContentTxt = dialog.getHeaderView().findViewById(R.id.dialog_second_content);
        secondContentTxt.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            secondContentTxt.setBackground(context.getResources().getDrawable(resId));
        } else {
            secondContentTxt.setBackgroundDrawable(context.getResources().getDrawable(resId));
        }
        return this;
    }

    public CommonDialog2 setTitle(CharSequence title) {
        TextView titleText = dialog.getHeaderView().findViewById(R.id.dialog_title);
        titleText.setText(title);
        return this;
    }

    /**
     * The int goes straight to setTextColor(int), which expects a color value such as 0xFF000000,
     * not a resource id.
     */
    public CommonDialog2 setLeftButtonTextColor(int resId) {
        Button leftButton = dialog.getFooterView().findViewById(R.id.footer_left_button);
        leftButton.setTextColor(resId);
        return this;
    }

    public CommonDialog2 setRightButtonTextColor(int resId) {
        Button rightButton = dialog.getFooterView().findViewById(R.id.footer_right_button);
        rightButton.setTextColor(resId);
        return this;
    }

    /**
     * Fake bold is set on the button's Paint, so it stays on when the text changes later.
     */
    public CommonDialog2 boldLeftButton() {
        Button leftButton = dialog.getFooterView().findViewById(R.id.footer_left_button);
        leftButton.getPaint().setFakeBoldText(true);
        return this;
    }

    public CommonDialog2 boldRightButton() {
        Button rightButton = dialog.getFooterView().findViewById(R.id.footer_right_button);
        rightButton.getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * Shows the dialog (DialogPlus' show()); unlike dismiss(), dialog stays set.
     */
    public void show() {
        // A dialog that has been dismissed is null, so this call is then silently ignored.
        if (dialog != null) {
            dialog.show();
        }
    }

    public DialogPlusBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(DialogPlusBuilder builder) {
        this.builder = builder;
    }

    public TextView getSecondContentView() {
        return dialog.getHeaderView().findViewById(R.id.dialog_second_content);
    }

    /**
     * Each field holds a color resource id, and -1 skips it; footerColor colors both buttons. For
     * example, with titleColor set to a color resource and the other two left at -1, only the
     * title text changes color.
     */
    private void applyColors(DialogColors dialogColors) {
        Resources resources = context.getResources();
        if (dialogColors.titleColor != -1) {
            ColorStateList colorRes = resources.getColorStateList(dialogColors.titleColor);
            if (colorRes != null) {
                getTitleView().setTextColor(colorRes);
            }
        }
        if (dialogColors.secondContentColor != -1) {
            ColorStateList colorRes = resources.getColorStateList(dialogColors.secondContentColor);
            if (colorRes != null) {
                getSecondContentView().setTextColor(colorRes);
            }
        }
        if (dialogColors.footerColor != -1) {
            ColorStateList colorRes = resources.getColorStateList(dialogColors.footerColor);
            if (colorRes != null) {
                getLeftButton().setTextColor(colorRes);
                getRightButton().setTextColor(colorRes);
            }
        }
    }
}

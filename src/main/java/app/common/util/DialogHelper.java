/*
 * Builds and shows the app's alert dialogs and a single loading indicator. Each alert method
 * styles a new DialogBuilder or CustomDialogBuilder with the same 0.75 screen width and enter and
 * exit animations, calls show(), then attaches its button listeners by array position and returns
 * the already-shown builder. The loading indicator is one ProgressDialog2 kept in currentDialog.
 * showLoadingDialog posts its creation through a WeakHandler and replaces any tracked dialog,
 * while dismissLoading closes it and, through pendingLoading, cancels a creation still waiting to
 * run. showLoadingWithCancel works apart from this and is not tracked.
 */
package app.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.normeno.app.crm.platform.R;

import app.common.concurrent.WeakHandler;
import platform.core.AppManager;
import platform.core.anim.enter.DialogEnterAnimation;
import platform.core.anim.exit.DialogExitAnimation;
import lib.utils.AppContext;
import ui.dialog.listener.ButtonListener;
import ui.dialog.listener.DialogListener;
import ui.dialog.widget.CustomDialogBuilder;
import ui.dialog.widget.DialogBuilder;

public class DialogHelper {
    /**
     * Holds the loading dialog created by showLoadingDialog; the alert builders returned by the
     * other methods are never stored here. It is public, so writes from outside bypass the
     * pendingLoading bookkeeping.
     */
    public static ProgressDialog2 currentDialog;
    // The latest loading dialog posted. dismissLoading clears it, so one still queued is not shown.
    private static volatile Runnable pendingLoading;

    //禁止实例化
    public DialogHelper() {
        // All members are static, and constructing the class fails at once.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static ProgressDialog2 getCurrentDialog() {
        return currentDialog;
    }

    /**
     * 单个按钮弹框，用于提示用户信息
     * */
    public static DialogBuilder showMessageDialog(Context context, String title, String text, String btn1, ButtonListener listener1) {
        // A null context yields null instead of a dialog, so callers that chain on the result must
        // check it.
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(true)
                .style(1)// 弹窗样式
                .title(title)
                .titleTextSize(18)
                .titleTextColor(ContextCompat.getColor(context, R.color.color_292933))// 标题颜色
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(text)// 弹窗提示文字
                .buttonCount(1)// 按钮数量
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(14) // 弹窗文字大小
                .buttonTextSizes(new float[]{18}) // 按钮文字大小
                .buttonTexts(new String[]{btn1})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_00B377)})
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // The listener is attached after show(). With a null listener, none is set here for the
        // single button.
        if (listener1 != null) {
            dialogBuilder.setButtonListeners(new DialogListener[]{listener1});
        }
        return dialogBuilder;
    }

    /**
     * 确认弹框
     * */
    public static DialogBuilder showInfoDialog(Context context, String title, String text, ButtonListener listener1) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        // The title argument becomes the body text and text becomes the single button's label; no
        // title row is shown.
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(title)// 弹窗提示文字
                .buttonCount(1)// 按钮数量
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTexts(new String[]{text})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_00B377)})
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        if (listener1 != null) {
            dialogBuilder.setButtonListeners(new DialogListener[]{listener1});
        }
        return dialogBuilder;
    }

    /**
     * 带标题的双按钮弹框
     * */
    public static DialogBuilder showStyledDialog(Context context, String title, String content, ButtonListener listener1) {
        // Callers must pass a non-null context, since this method has no early null return. It
        // styles with fixed color literals rather than color resources.
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(true)
                .title(title)
                .style(1)// 弹窗样式
                .titleLineHeight(0.5f)
                .titleLineColor(Color.parseColor("#dadada"))
                .titleTextSize(24)
                .titleTextColor(Color.parseColor("#ff3a32"))// 标题颜色
                .bgColor(Color.parseColor("#ffffff"))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(content)// 弹窗提示文字
                .contentTextColor(Color.parseColor("#222222"))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTextColors(new int[]{Color.parseColor("#666666"), Color.parseColor("#f20028")}) // 按钮文字颜色
                .buttonDividerColor(Color.parseColor("#dadada"))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // 监听按钮事件
        dialogBuilder.setButtonListeners(new DialogListener[]{new ButtonListener() {
            // Placeholder for the left button, so listener1 sits second in the array and answers
            // only the right button.
            @Override
            public void onClick() {
                // 左按钮不做处理
            }
        }, listener1});
        return dialogBuilder;
    }

    public static ProgressDialog2 setCurrentDialog(ProgressDialog2 currentDialog) {
        // Returns the value just assigned, so callers can set and use it in one expression.
        // Passing null clears the tracked loading dialog without dismissing it.
        return DialogHelper.currentDialog = currentDialog;
    }

    public static DialogBuilder showDialogCancelable(Context context, String title, String text, boolean cancelable, ButtonListener listener) {
        if (context == null) {
            return null;
        }
        DialogBuilder builder = new DialogBuilder(context);
        // 弹窗对话框
        builder.showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)  // 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(title)// 弹窗提示文字
                .buttonCount(1)// 按钮数量
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTexts(new String[]{text})// 按钮文字
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // Applied after show(). It only governs taps outside the dialog, since setCancelable is
        // not called here.
        builder.setCanceledOnTouchOutside(cancelable);
        if (listener != null) {
            builder.setButtonListeners(new DialogListener[]{listener});
        }
        return builder;
    }

    public static boolean isDialogShowing() {
        // Reads the field once, so the null check and isShowing act on the same dialog even if
        // another thread swaps currentDialog between them. Only the tracked loading dialog counts;
        // alert builders are not seen here.
        Dialog dialog = currentDialog;
        return dialog != null && dialog.isShowing();
    }

    public static DialogBuilder showSingleActionDialog(Context context, String tips, ButtonListener listener1) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // No button texts are set, so the labels are left to DialogBuilder. Two text colors are
        // given, one per button.
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(2) // 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_9494A6), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .buttonDividerColor(ContextCompat.getColor(context, R.color.color_F6F6F6))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // 监听按钮事件
        dialogBuilder.setButtonListeners(new DialogListener[]{new ButtonListener() {
            // Left button placeholder, so listener1 takes the second slot and only the right
            // button reaches it.
            @Override
            public void onClick() {
                // 左按钮不做处理
            }
        }, listener1});
        return dialogBuilder;

    }

    public static DialogBuilder showCancelConfirmDialog(Context context, String tips, String btnTips, ButtonListener listener1) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10) // 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTexts(new String[]{"取消",btnTips})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_333333), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .buttonDividerColor(ContextCompat.getColor(context, R.color.color_F6F6F6))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // 监听按钮事件
        dialogBuilder.setButtonListeners(new DialogListener[]{new ButtonListener() {
            // The left button, fixed to the cancel label, gets a listener that does nothing;
            // listener1 answers btnTips on the right.
            @Override
            public void onClick() {
                // 取消操作
            }
        }, listener1});
        return dialogBuilder;
    }

    /**
     * 单个按钮确认弹框
     * */
    public static DialogBuilder showConfirmDialog(Context context, String tips, String btnTips, ButtonListener listener1) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .buttonCount(1)// 按钮数量
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(16) // 弹窗文字大小
                .buttonTextSizes(new float[]{16, 16}) // 按钮文字大小
                .buttonTexts(new String[]{btnTips})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // Set even when listener1 is null, unlike showMessageDialog, so the array may hold a
        // single null.
        dialogBuilder.setButtonListeners(new DialogListener[]{listener1});
        return dialogBuilder;
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelAble) {
        // Returns before posting anything, so a null context neither shows a dialog nor cancels a
        // pending one.
        if (context == null) {
            return;
        }
        // Creation is posted to the main thread so this may be called from any thread. A
        // dismissLoading() issued before the posted runnable runs cancels it.
        new WeakHandler().post(pendingLoading = new Runnable() {
            @Override
            public void run() {
                // Only the newest posted runnable goes on, because a later showLoadingDialog
                // replaces pendingLoading and dismissLoading sets it to null. For example, call
                // show A, then show B, then dismissLoading, all before the queue runs: A and B
                // both find a mismatch, and neither appears.
                if (this != pendingLoading) {
                    return;
                }
                // Any tracked dialog is dismissed first, whether it is shown or not, so at most
                // one loading dialog is tracked at a time. The field is cleared so a failed
                // creation below does not leave the dismissed dialog in it.
                if (getCurrentDialog()!= null ) {
                    getCurrentDialog().dismiss();
                    setCurrentDialog(null);
                }
                if (context == null) {
                    return;
                }
                // Errors are only logged. If show() throws, currentDialog keeps a dialog that was
                // created but never shown; if the constructor throws, it stays null.
                try {
                    // Registered before configuring, so the getCurrentDialog calls that follow act
                    // on this new dialog.
                    setCurrentDialog(new ProgressDialog2(context));
                    getCurrentDialog().setMessage(message);
                    getCurrentDialog().setCancelable(cancelAble);
                    // Outside taps never close the loading dialog; cancelAble only decides whether
                    // the back key may cancel it.
                    getCurrentDialog().setCanceledOnTouchOutside(false);
                    getCurrentDialog().showAnimation(new DialogEnterAnimation())
                            .dismissAnimation(new DialogExitAnimation())
                            .widthScale(0.75f) // 屏幕宽度
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void dismissLoading() {
        // Cleared first, so a creation still queued is cancelled even when no dialog is showing
        // yet.
        pendingLoading = null;
        Dialog dialog = currentDialog;
        // A tracked dialog that is not showing stays in currentDialog until the next
        // showLoadingDialog replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            currentDialog = null;
        }
    }

    public static DialogBuilder showTwoButtonDialog(Context context, String tips, String btnTips, String btnTips2, ButtonListener listener1) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);

        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTexts(new String[]{btnTips, btnTips2})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_666666), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .buttonDividerColor(ContextCompat.getColor(context, R.color.color_F6F6F6))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // 监听按钮事件
        dialogBuilder.setButtonListeners(new DialogListener[]{new ButtonListener() {
            // The left button, labelled btnTips, does nothing here; listener1 pairs with btnTips2
            // on the right.
            @Override
            public void onClick() {
                // 左按钮不做处理
            }
        }, listener1});
        return dialogBuilder;
    }

    /**
     * Listeners are stored as {listener2, listener1} beside texts {btnTips, btnTips2}. So
     * listener2 goes with the first label and listener1 with the second, the reverse of the
     * argument order.
     */
    public static DialogBuilder showTwoCallbackDialog(Context context, String tips, String btnTips, String btnTips2, ButtonListener listener1, ButtonListener listener2) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTexts(new String[]{btnTips, btnTips2})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_666666), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .buttonDividerColor(ContextCompat.getColor(context, R.color.color_F6F6F6))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // 监听按钮事件
        dialogBuilder.setButtonListeners(new DialogListener[]{listener2, listener1});
        return dialogBuilder;
    }

    // 加载弹框
    public static void showLoadingMessage(Context context, String message) {
        showLoadingDialog(context, message, false);
    }

    public static ProgressDialog2 showLoadingWithCancel(Context context, String message, boolean isCancel) {
        // Runs on the calling thread and is not stored in currentDialog, so dismissLoading and
        // isDialogShowing ignore it; the caller owns the returned dialog and must dismiss it.
        // isCancel only reaches the constructor, while setCancelable(false) below still blocks the
        // back key.
        ProgressDialog2 loadingDialog = new ProgressDialog2(context, isCancel);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .widthScale(0.75f) // 屏幕宽度
                .show();
        return loadingDialog;

    }

    public static DialogBuilder showTwoCallbackCancelableDialog(Context context, String tips, String btnTips, String btnTips2, boolean cancelable, ButtonListener listener1, ButtonListener listener2) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTexts(new String[]{btnTips, btnTips2})
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_666666), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .buttonDividerColor(ContextCompat.getColor(context, R.color.color_F6F6F6))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // As in showDialogCancelable, only outside taps are governed here. The listener pairing
        // matches showTwoCallbackDialog, with listener2 first.
        dialogBuilder.setCanceledOnTouchOutside(cancelable);
        dialogBuilder.setButtonListeners(new DialogListener[]{listener2, listener1});
        return dialogBuilder;

    }

    public static DialogBuilder showDualActionDialog(Context context, String tips, ButtonListener listener1, ButtonListener listener2) {
        if (context == null) {
            return null;
        }
        DialogBuilder dialogBuilder;
        dialogBuilder = new DialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(10)// 圆角大小
                .contentGravity(Gravity.CENTER)// 内容居中
                .content(tips)// 弹窗提示文字
                .contentTextColor(ContextCompat.getColor(context, R.color.color_333333))
                .contentTextSize(18) // 弹窗文字大小
                .buttonTextSizes(new float[]{18, 18}) // 按钮文字大小
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_666666), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .buttonDividerColor(ContextCompat.getColor(context, R.color.color_F6F6F6))  // 按钮之间间隙颜色
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        // Same reversed listener order as showTwoCallbackDialog, but no button texts are set, so
        // the labels come from DialogBuilder.
        dialogBuilder.setButtonListeners(new DialogListener[]{listener2, listener1});
        return dialogBuilder;
    }

    public static CustomDialogBuilder showCustomLayoutDialog(Context context, String tips, @LayoutRes int layoutId, String btnTips, String btnTips2, ButtonListener listener1, ButtonListener listener2) {
        if (context == null) {
            return null;
        }
        CustomDialogBuilder dialogBuilder;
        // Shows layoutId as the body with tips as the title. Listeners follow the reversed order
        // used elsewhere: listener2 with btnTips, listener1 with btnTips2.
        dialogBuilder = new CustomDialogBuilder(context);
        // 弹窗对话框
        dialogBuilder
                .showTitle(false)
                .bgColor(ContextCompat.getColor(context, R.color.app_background))// 背景颜色
                .cornerRadius(2)// 圆角大小
                .customLayout(layoutId) // 自定义布局
                .title(tips)
                .titleTextColor(ContextCompat.getColor(context, R.color.color_292933))// 标题颜色
                .titleTextSize(17)
                .titleLineHeight(0)
                .showTitle(true)
                .buttonTexts(new String[]{btnTips, btnTips2})
                .buttonTextSizes(new float[]{18,18}) // 按钮文字大小
                .buttonTextColors(new int[]{ContextCompat.getColor(context, R.color.color_9494A6), ContextCompat.getColor(context, R.color.color_00B377)}) // 按钮文字颜色
                .layoutDividerColor(ContextCompat.getColor(context, R.color.color_DDDDDD))
                .widthScale(0.75f) // 屏幕宽度
                .showAnimation(new DialogEnterAnimation())
                .dismissAnimation(new DialogExitAnimation())
                .show();
        dialogBuilder.setButtonListeners(new DialogListener[]{listener2, listener1});
        return dialogBuilder;
    }

    public static void showLoadingDefault(boolean cancelable) {
        // The context comes from AppManager's current one. If that is null, showLoadingDialog
        // returns silently and nothing appears.
        showLoadingDialog(AppManager.getInstance().getCurrentContext(), AppContext.get().getString(R.string.platform_loading), cancelable);
    }
    //加载弹框默认文案
    public static void showLoading() {
        // Never cancelable, because showLoadingMessage always passes false.
        showLoadingMessage(AppManager.getInstance().getCurrentContext(), AppContext.get().getString(R.string.platform_loading));
    }
}

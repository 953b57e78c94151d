/*
 * Builds AppCompatActivity screens under Robolectric and drives the app's dialogs, pickers, title
 * bar, status view and custom widgets through their public calls, then checks what appears. byText
 * finds views by visible text with a depth-first search, collect gathers NumberPicker wheels, and
 * idle advances the main looper so delayed show and dismiss work runs. Touch tests lay a view out
 * at 600×100 and send an ACTION_UP near its right edge, where the clear or toggle icon acts. The
 * other checks read colors, text, visibility and paint flags back from the widgets.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannetia.common.widget.CustomFitViewTextView;
import com.lannetia.common.widget.statusview.StatusViewLayout;
import com.normeno.app.crm.channel.view.widget.AddOrReduceView;
import com.normeno.app.crm.channel.view.widget.HorzProgressBar;
import com.normeno.app.crm.channel.view.widget.InputEditText;
import com.normeno.app.crm.channel.view.widget.MarqueeView;
import com.normeno.app.crm.platform.R;
import com.normeno.app.crm.widget.EditTextWithDel;
import com.normeno.app.crm.widget.TimeLineDecoration;
import com.normeno.app.crm.widget.UnderlineTextView;
import com.normeno.app.crm.widget.combinationview.ActInputEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.common.util.DialogHelper;
import app.common.util2.CustomDialog;
import app.permission.PermissionDialog;
import app.statusview.StatusViewHelper;
import app.ui.picker.PickerDialogs;
import ui.dialog.widget.DialogBuilder;
import ui.titlebar.UniqueTitleBar;

/** Permission prompts, dialogs, pickers, title bars / status views and widgets. */
@RunWith(RobolectricTestRunner.class)
public class UiJobsTest {

    private static Activity screen() {
        // setup() takes a new activity through resume, so each call gives a fresh, visible screen.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Advances the main-looper clock by ms and runs whatever falls due; idle(0) runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View byText(View view, String text) {
        // Only an exact text match on a shown view counts; Buttons match too, being TextViews.
        // isShown also needs every ancestor visible and attached.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // Children are searched in index order and the first match wins; null means no visible
        // view has the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<NumberPicker> out) {
        // Stops at a NumberPicker instead of descending into it, so each wheel is added once and
        // its inner views are skipped.
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void permissionPromptAppearsAndOpensAppSettings() {
        Activity activity = screen();
        boolean[] cancelled = {false};
        PermissionDialog.showPermissionTipWithCancel(activity, "定位", true, () -> cancelled[0] = true);
        View decor = activity.getWindow().getDecorView();
        // The message is built from the label passed in.
        assertNotNull(byText(decor, "定位权限，请到 “应用信息 -> 权限” 中授予！"));
        byText(decor, "去授权").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The settings intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Choosing to grant does not run the cancel callback.
        assertFalse(cancelled[0]);

        Activity other = screen();
        // A second screen checks the cancel path: the callback runs and no activity is started.
        PermissionDialog.showPermissionTipWithCancel(other, "相机", true, () -> cancelled[0] = true);
        byText(other.getWindow().getDecorView(), "取消").performClick();
        assertTrue(cancelled[0]);
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void dialogsShowTheirTextsAndButtonsAct() {
        Activity activity = screen();
        String[] clicked = {null};
        DialogBuilder dialog = DialogHelper.showTwoCallbackDialog(activity, "确定删除这条记录吗？", "再想想", "删除",
                () -> clicked[0] = "listener1", () -> clicked[0] = "listener2");
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertNotNull(byText(root, "确定删除这条记录吗？"));
        // The button showing the fourth argument's text runs the first callback.
        byText(root, "删除").performClick();
        assertEquals("listener1", clicked[0]);
        // Dismissal happens after a delay, so the clock is advanced before checking.
        idle(1000);
        assertFalse(dialog.isShowing());

        DialogHelper.showLoadingDialog(activity, "正在提交", false);
        // The loading dialog appears only after the looper runs.
        idle(0);
        assertTrue(DialogHelper.isDialogShowing());
        assertNotNull(byText(DialogHelper.getCurrentDialog().getWindow().getDecorView(), "正在提交"));
        DialogHelper.dismissLoading();
        idle(1000);
        assertFalse(DialogHelper.isDialogShowing());

        int[] which = {0};
        CustomDialog custom = new CustomDialog(activity);
        custom.setMessage("保存修改？");
        custom.addNegativeButton("取消", null);
        custom.addPositiveButton("保存", (d, w) -> which[0] = w);
        custom.show();
        Button save = (Button) byText(custom.contentView, "保存");
        assertEquals(activity.getColor(R.color.color_007AFF), save.getCurrentTextColor());
        // The cancel text color is the fixed ARGB value 0xFFBDC1CE, not a resource.
        assertEquals(0xFFBDC1CE, ((Button) byText(custom.contentView, "取消")).getCurrentTextColor());
        save.performClick();
        // The positive button passes BUTTON_RIGHT as which, then closes the dialog.
        assertEquals(CustomDialog.BUTTON_RIGHT, which[0]);
        assertFalse(custom.dialog.isShowing());
    }

    @Test
    public void loadingDismissedBeforeItAppearsNeverShows() {
        DialogHelper.showLoadingDialog(screen(), "正在提交", false);
        // Dismissing before the queued show runs means it never appears, even after a second.
        DialogHelper.dismissLoading();
        idle(1000);
        assertFalse(DialogHelper.isDialogShowing());
    }

    @Test
    public void customDialogReopensWithItsTitleAndKeepsBackWhenAsked() {
        Activity activity = screen();
        CustomDialog custom = new CustomDialog(activity);
        custom.setTitleIfNotEmpty("选择门店");
        custom.setCustomView(new EditText(activity));
        custom.setBackKeyIntercepted(true);
        custom.show();
        // Showing again after dismiss must rebuild with the same title.
        custom.dismiss();
        custom.show();
        idle(0);
        assertNotNull(byText(custom.contentView, "选择门店"));
        // With back interception on, a full back press (down then up) leaves the dialog open.
        custom.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        custom.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(custom.dialog.isShowing());
    }

    @Test
    public void datePickerReturnsChosenDateFormatted() {
        Activity activity = screen();
        String[] chosen = {null};
        Calendar earliest = Calendar.getInstance();
        // The earliest date, 2030-05-06, is also the preselected date.
        earliest.set(2030, Calendar.MAY, 6);
        PickerDialogs.showSimpleDatePicker(activity, earliest, (date, text) -> chosen[0] = text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        assertEquals(3, wheels.size());
        // The first wheel is the year; moving it to 2031 keeps month and day, giving 2031-05-06 in
        // yyyy-MM-dd form.
        wheels.get(0).setValue(2031);
        byText(dialog.getWindow().getDecorView(), "确认").performClick();
        assertEquals("2031-05-06", chosen[0]);
    }

    @Test
    public void optionPickerOutOfRangePreselectFallsBackToFirst() {
        Activity activity = screen();
        Object[] chosen = {null};
        List<String> options = new ArrayList<>();
        options.add("华东");
        options.add("华南");
        // Index 7 is out of range for two options, so the first option is preselected and reported
        // as "0:华东".
        PickerDialogs.showOptionPicker(activity, options, 7, (index, text) -> chosen[0] = index + ":" + text);
        byText(activity.getWindow().getDecorView(), "确定").performClick();
        assertEquals("0:华东", chosen[0]);
    }

    @Test
    public void titleBarAndStatusViewAttach() {
        Activity activity = screen();
        TextView content = new TextView(activity);
        content.setText("客户列表");
        StatusViewLayout layout = StatusViewHelper.attach(activity, content);
        boolean[] right = {false};
        // build() puts the bar into the activity, where its title and right text can be found.
        new UniqueTitleBar.UniqueTitleBarBuilder(activity).setTitle("附件").setRightText("保存")
                .setRightClickListener(v -> right[0] = true).build();
        View decor = activity.getWindow().getDecorView();
        assertNotNull(byText(decor, "附件"));
        byText(decor, "保存").performClick();
        assertTrue(right[0]);
        assertEquals(activity.getColor(R.color.color_292933), ((TextView) byText(decor, "保存")).getCurrentTextColor());
        assertEquals(layout, content.getParent());
    }

    @Test
    public void widgetsStepClearAndShowThumb() {
        Activity activity = screen();
        AddOrReduceView stepper = new AddOrReduceView(activity);
        // With count 2 and a minus step of 5, decrement stops at 0 instead of going to -3.
        stepper.setCountShow(2);
        stepper.setSpanMinusCount(5);
        stepper.decrement();
        assertEquals(0, stepper.getCount());
        stepper.setSpanCount(1);
        // Stepping up by 1 from 0 shows "1".
        stepper.increase();
        assertEquals("1", stepper.getTvCount().getText().toString());
        stepper.setSpanMinusCount(1);
        stepper.decrement();
        // Returning to 0 hides the count text.
        assertEquals(View.GONE, stepper.getTvCount().getVisibility());

        InputEditText input = new InputEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.closeTogEnabled, "true")
                .addAttribute(R.attr.closeTogDrawable, "@drawable/platform_clear_sousou").build());
        input.setText("13800000000");
        // The view must be laid out before the touch; x=590 is 10 px inside the right edge, where
        // the clear icon sits.
        input.layout(0, 0, 600, 100);
        long now = SystemClock.uptimeMillis();
        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 590, 50, 0));
        assertEquals("", input.getText().toString());

        HorzProgressBar bar = new HorzProgressBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.smlIcon, "@drawable/platform_ic_success").build());
        // Setting smlIcon adds a thumb view as a child of the bar.
        assertNotNull(bar.thumbView);
        assertEquals(bar, bar.thumbView.getParent());
    }

    @Test
    public void inputFieldsToggleClearAndCutTheirTextAsShown() {
        Activity activity = screen();
        InputEditText password = new InputEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.passwordTogEnabled, "true")
                .addAttribute(R.attr.passwordTogDrawableClose, "@drawable/platform_ic_success").build());
        password.setText("123456");
        password.layout(0, 0, 600, 100);
        long now = SystemClock.uptimeMillis();
        // The touch at x=595 on the toggle is consumed and makes the password visible.
        assertTrue(password.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 595, 50, 0)));
        assertTrue(password.passwordVisible);

        EditTextWithDel field = new EditTextWithDel(activity);
        field.setText("华东");
        // Losing focus hides the clear icon, so the same touch at x=590 leaves the text in place.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        field.layout(0, 0, 600, 100);
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 590, 50, 0));
        assertEquals("华东", field.getText().toString());

        ActInputEditView phone = new ActInputEditView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.input_max_length, "11").build());
        phone.setDescription("13800000000123");
        // input_max_length 11 cuts the 14-character text to its first 11 characters.
        assertEquals("13800000000", phone.editText.getText().toString());
        assertEquals(10, phone.editText.getSelectionEnd());
    }

    @Test
    public void textWidgetsDrawWithTheirOwnSettings() {
        Activity activity = screen();
        CustomFitViewTextView fit = new CustomFitViewTextView(activity);
        fit.setText("华东区域");
        // 40 px of padding on each side, measured with no size limit and drawn onto a 10×10
        // bitmap; the text size must stay the same.
        fit.setPadding(40, 0, 40, 0);
        float size = fit.getTextSize();
        fit.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fit.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(size, fit.getTextSize(), 0f);

        MarqueeView marquee = new MarqueeView(activity);
        activity.setContentView(marquee);
        marquee.setMessages(Arrays.asList("今日拜访 3 家", "新增客户 1 家"));
        // After 10 ms the first child shows the first message.
        idle(10);
        assertEquals("今日拜访 3 家", ((TextView) marquee.getChildAt(0)).getText().toString());

        // The timeline dot paint takes the white color resource.
        assertEquals(activity.getColor(R.color.white), new TimeLineDecoration(activity).dotPaint.getColor());

        UnderlineTextView price = new UnderlineTextView(activity);
        // The strike-through type sets the strike-through flag and anti-aliasing on the paint.
        price.setText("¥12.00", UnderlineTextView.TYPE_STRIKE_THROUGH);
        assertTrue(price.getPaint().isAntiAlias());
        assertTrue(price.getPaint().isStrikeThruText());
    }
}

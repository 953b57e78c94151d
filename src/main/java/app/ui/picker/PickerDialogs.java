/*
 * Static helpers that build, style and show wheel pickers. Four option pickers report a chosen
 * index together with its text or typed item, and three date pickers report a Date together with a
 * formatted string. Each option picker returns early on an empty list, installs a confirm callback
 * that looks the index up in the caller's list, loads the labels, clamps the starting index and
 * shows. Each date picker sets a range, its columns and labels on a TimePickerBuilder, then lets
 * applyPickerStyle build it as a dialog pinned to the bottom of the window. Callers receive
 * results only through the nested listener interfaces.
 */
package app.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.normeno.app.crm.platform.R;

import app.common.util2.DateUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no state. Every call builds a fresh picker from its arguments alone.
 */
public class PickerDialogs {

    /**
     * 显示选项选择器
     *
     * @param context       上下文
     * @param options       选项列表
     * @param selectedIndex 选中的索引
     * @param listener      选择监听器
     */
    public static void showOptionPicker(Context context, List<String> options,
                                        int selectedIndex, OptionSelectListener listener) {
        // A null or empty list shows nothing, and the listener is never called.
        if (options == null || options.size() == 0) {
            return;
        }

        // 构建器
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // Reads the caller's list at confirm time, not at show time, so the index must
                    // still be valid in it then. A null listener makes confirm a no-op.
                    listener.onOptionSelected(options1, options.get(options1));
                }
            }
        }).setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确定")
                .setTitleBgColor(ContextCompat.getColor(context, R.color.white))
                .setDividerColor(Color.parseColor("#d8d8d8"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(2F)
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .build();
        // 加入数据
        pickerView.setPicker(options, null, null);

        // 选中的索引
        selectedIndex = (selectedIndex >= 0 && selectedIndex < options.size())
                ? selectedIndex : 0;
        // An out-of-range start index falls back to the first item. With three options, both 5 and
        // -1 start at index 0.
        pickerView.setSelectOptions(selectedIndex);

        // 显示
        pickerView.show();
    }

    /**
     * 显示选项选择器
     *
     * @param context       上下文
     * @param title         标题
     * @param options       选项列表
     * @param selectedIndex 选中的索引
     * @param listener      选择监听器
     */
    public static void showTitledOptionPicker(Context context, String title, List<String> options,
                                              int selectedIndex, OptionSelectListener listener) {
        // Same flow as showOptionPicker, but this picker also shows the given title in a small
        // grey style over a white bar.
        if (options == null || options.size() == 0) {
            return;
        }

        // 构建器
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // The index maps straight back into options because the picker was loaded with
                    // options in the same order.
                    listener.onOptionSelected(options1, options.get(options1));
                }
            }
        }).setTitleText(title)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.white))
                .setTitleColor(ContextCompat.getColor(context, R.color.color_8E8E93))
                .setTitleSize(14)
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .setDividerColor(Color.parseColor("#d8d8d8"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(2F)
                .build();
        // 加入数据
        pickerView.setPicker(options, null, null);

        // 选中的索引
        selectedIndex = (selectedIndex >= 0 && selectedIndex < options.size())
                ? selectedIndex : 0;
        // Same clamping as the untitled picker: an index outside 0..size-1 starts at 0.
        pickerView.setSelectOptions(selectedIndex);

        // 显示
        pickerView.show();
    }

    /**
     * 显示选项选择器
     *
     * @param context       上下文
     * @param options       选项列表
     * @param selectedIndex 选中的索引
     * @param listener      选择监听器
     */
    public static <T> void showObjectPicker(Context context, List<T> options,
                                            int selectedIndex, ItemSelectListener<T> listener,
                                            TextFormatter<T> formatter) {
        // Generic form of the option picker. Items of any type are shown through formatter, and
        // confirm hands back the original item, not its text.
        if (options == null || options.size() == 0) {
            return;
        }

        // 构建器
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // options1 indexes labels, which were built one-to-one from options, so the
                    // same index gives back the typed item.
                    listener.onItemSelected(options1, options.get(options1));
                }
            }
        }).setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确定")
                .setTitleBgColor(ContextCompat.getColor(context, R.color.white))
                .setDividerColor(Color.parseColor("#d8d8d8"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(2F)
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .build();
        // 格式化后的选项
        List<String> labels = new ArrayList<>();
        // formatter must be non-null because it is called once per item before the picker is
        // shown. Labels keep the list order.
        for (int i = 0; i < options.size(); i++) {
            labels.add(formatter.format(options.get(i)));
        }
        // 加入数据
        pickerView.setPicker(labels, null, null);

        // 选中的索引
        selectedIndex = (selectedIndex >= 0 && selectedIndex < options.size())
                ? selectedIndex : 0;
        // Clamped against options.size(), which always equals labels.size().
        pickerView.setSelectOptions(selectedIndex);

        // 显示
        pickerView.show();
    }

    /**
     * 显示选项选择器
     *
     * @param context       上下文
     * @param title         标题
     * @param options       选项列表
     * @param selectedIndex 选中的索引
     * @param listener      选择监听器
     */
    public static <T> void showTitledObjectPicker(Context context, String title, List<T> options,
                                                  int selectedIndex, ItemSelectListener<T> listener,
                                                  TextFormatter<T> formatter) {
        // Titled version of showObjectPicker. It differs only in calling setTitleText.
        if (options == null || options.size() == 0) {
            return;
        }

        // 构建器
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // Same index-to-item lookup as showObjectPicker. A null listener skips the
                    // callback.
                    listener.onItemSelected(options1, options.get(options1));
                }
            }
        }).setTitleText(title)
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确定")
                .setTitleBgColor(ContextCompat.getColor(context, R.color.white))
                .setDividerColor(Color.parseColor("#d8d8d8"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(2F)
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .build();
        // 格式化后的选项
        List<String> labels = new ArrayList<>();
        // Same one-to-one label building; a null formatter would throw here.
        for (int i = 0; i < options.size(); i++) {
            labels.add(formatter.format(options.get(i)));
        }
        // 加入数据
        pickerView.setPicker(labels, null, null);

        // 选中的索引
        selectedIndex = (selectedIndex >= 0 && selectedIndex < options.size())
                ? selectedIndex : 0;
        // An out-of-range index starts the wheel at the first item.
        pickerView.setSelectOptions(selectedIndex);

        // 显示
        pickerView.show();
    }

    /**
     * 显示日期选择器
     *
     * @param context     上下文
     * @param defaultTime 默认的日期
     * @param minimumTime 最小可选的日期
     */
    public static void showDatePicker(Context context, Calendar defaultTime,
                                      Calendar minimumTime, DateSelectListener listener) {
        // 最小可选的时间
        Calendar startTime;
        // With no minimum, the range starts at the current moment, so earlier dates cannot be
        // chosen.
        if (minimumTime == null) {
            startTime = Calendar.getInstance();
        } else {
            startTime = minimumTime;
        }

        // 最大可选的时间
        Calendar maximumTime = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is the last month of the year. Only year, month
        // and day are set, and the current time of day is kept.
        maximumTime.set(2040, 11, 31);

        // 构建器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Unlike the option pickers, listener is used without a null check, so callers
                // must pass one.
                String dateString = DateUtils.formatDateTime(date.getTime());
                listener.onDateSelected(date, dateString);
            }
        });
        // Shows year, month, day, hour and minute, and hides seconds. The six flags line up with
        // the six labels that follow.
        builder.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确认")
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .setRangDate(startTime, maximumTime)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);
        // When defaultTime is null, setDate is skipped and the builder keeps its own starting
        // date.
        if (defaultTime != null) {
            builder.setDate(defaultTime);
        }

        // 应用样式并显示
        applyPickerStyle(builder).show();
    }

    /**
     * 显示日期选择器
     *
     * @param context      上下文
     * @param defaultTime  默认的日期
     * @param minimumTime  最小可选的日期
     * @param selectedTime 最大可选的日期
     */
    public static void showDatePickerWithType(Context context, Calendar defaultTime, Calendar minimumTime,
                                              Calendar selectedTime, boolean[] dateTypes, DateSelectListener listener) {

        // 最小可选的时间
        if (minimumTime == null) {
            // A missing lower bound becomes the current moment, as in showDatePicker.
            minimumTime = Calendar.getInstance();
        }
        // 最大可选的时间
        if (selectedTime == null) {
            // Despite its name, selectedTime is the upper bound of the range. When it is null it
            // gets the same fixed end-of-year limit as the other date pickers.
            selectedTime = Calendar.getInstance();
            selectedTime.set(2040, 11, 31);
        }

        // 构建器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = DateUtils.formatDateTime(date.getTime());
                // The listener must be non-null; it receives the picked Date and its
                // formatDateTime text.
                listener.onDateSelected(date, dateString);
            }
        });
        // dateTypes chooses which of the year, month, day, hour, minute and second columns appear,
        // in the same order as the labels below.
        builder.setType(dateTypes)
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确认")
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .setRangDate(minimumTime, selectedTime)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);
        if (defaultTime != null) {
            builder.setDate(defaultTime);
        }

        // 应用样式并显示
        applyPickerStyle(builder).show();
    }

    /**
     * 显示日期选择器
     *
     * @param context     上下文
     * @param defaultTime 最小可选的日期
     */
    public static void showSimpleDatePicker(Context context, Calendar defaultTime, DateSelectListener listener) {
        // 最小可选的时间
        Calendar selectedTime;
        // defaultTime becomes the earliest selectable date, not the starting selection, because
        // setDate is never called here. A null value means the range starts now.
        if (defaultTime == null) {
            selectedTime = Calendar.getInstance();
        } else {
            selectedTime = defaultTime;
        }

        // 最大可选的时间
        Calendar maximumTime = Calendar.getInstance();
        maximumTime.set(2040, 11, 31);

        // 构建器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Unlike the other two date pickers, the text is a date alone in "yyyy-MM-dd"
                // form.
                String dateString = DateUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                listener.onDateSelected(date, dateString);
            }
        });
        // Only the year, month and day columns are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_cancel_button))
                .setSubmitText("确认")
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_color_confirm_button))
                .setRangDate(selectedTime, maximumTime)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);

        // 应用样式并显示
        applyPickerStyle(builder).show();
    }

    /**
     * 应用选择器样式并生成选择器
     *
     * @param builder 构建者
     * @return 选择器
     */
    @NonNull
    public static TimePickerView applyPickerStyle(TimePickerBuilder builder) {
        // Must be set before build so that the picker is created inside a Dialog, which the code
        // below then reshapes.
        builder.isDialog(true);

        TimePickerView pickerView = builder.build();

        // 动态调整Dialog容器宽高，使得显示在bottom上面
        Dialog container = pickerView.getDialog();
        // Without a dialog the picker is returned with the library's default layout.
        if (container != null) {
            // The picker fills the width, wraps its content height and sits at the bottom of the
            // dialog container, with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = container.getWindow();
            if (dialogWindow != null) {
                // Slides in from the bottom and dims the screen behind it by 30 percent.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // Returns the picker without showing it, so the caller must call show.
        return pickerView;
    }

    /**
     * 选项选择监听器
     */
    public interface OptionSelectListener {
        /**
         * Receives the index that was confirmed and the string at that index in the caller's list.
         */
        void onOptionSelected(int selectedIndex, String selectedText);
    }

    /**
     * 条目选择监听器
     */
    public interface ItemSelectListener<T> {
        /**
         * Receives the confirmed index and the caller's item at that index.
         */
        void onItemSelected(int selectedIndex, T selectedItem);
    }

    /**
     * 日期选择监听器
     */
    public interface DateSelectListener {
        /**
         * dateString is produced by the picker that was shown, so its format depends on which
         * method was called.
         */
        void onDateSelected(Date selectedTime, String dateString);
    }

    /**
     * 文本格式化
     */
    public static abstract class TextFormatter<T> {
        /**
         * Turns each item into the label shown on the wheel. It is called once per item before the
         * picker opens.
         */
        public abstract String format(T item);
    }
}

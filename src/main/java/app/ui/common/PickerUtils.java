/*
 * Wraps the pickerview library's option and time pickers behind static calls with this app's
 * texts, colours and defaults. Option pickers fill one column of labels and report the chosen
 * index with the matching entry; date pickers fill in missing bounds, choose the visible columns
 * and format the chosen date before calling back. Most date pickers pass their builder through
 * showPicker, which turns the picker into a bottom-aligned, full-width dialog with a slide
 * animation and a light dim; the caller then shows it.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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
 * 选择器封装
 *
 */
public class PickerUtils {

    // ==================== 回调接口 ====================

    /**
     * 选项选中回调（通用）
     */
    public interface OnOptionSelectedListener {
        /**
         * position is the index into the shown list, and selected is that entry's text.
         */
        void onOptionSelected(int position, String selected);
    }

    /**
     * 日期选中回调
     */
    public interface OnDateSelectedListener {
        /**
         * formattedDate is the chosen date already formatted in the style each picker uses.
         */
        void onDateSelected(Date date, String formattedDate);
    }

    /**
     * 通用选项选中回调
     */
    public interface OnItemSelectedListener<T> {
        /**
         * Receives the index and the original item object rather than its label.
         */
        void onItemSelected(int position, T item);
    }

    /**
     * 通用标签转换器
     */
    public abstract static class LabelFormatter<T> {
        /**
         * Turns one item into the text shown in its picker row.
         */
        public abstract String toLabel(T item);
    }

    // ==================== 通用选项选择器 ====================

    /**
     * 显示通用单选选择器（无联动）
     *
     * @param context         上下文
     * @param title           提示标题
     * @param options         选项列表
     * @param initialPosition 初始选中项索引
     * @param listener        选中回调
     */
    public static void showOptionPicker(Context context,
                                        String title,
                                        List<String> options,
                                        int initialPosition,
                                        OnOptionSelectedListener listener) {
        // A null or empty list returns without showing anything, so no callback can fire.
        if (null == options || options.size() == 0)
            return;

        OptionsPickerView pickerView = new OptionsPickerBuilder(context,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (null != listener) {
                            // options1 is the first-column index, which indexes straight into
                            // options because that list fills the column unchanged.
                            listener.onOptionSelected(options1, options.get(options1));
                        }
                    }
                })
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.color_292933))
                .setTitleText(title)
                .setTitleColor(ContextCompat.getColor(context, R.color.color_292933))
                .setTitleSize(17)
                .setSubmitText("完成")
                .setTitleBgColor(ContextCompat.getColor(context, R.color.white))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_3E6FD8))
                .setLineSpacingMultiplier(2.0f)
                .build();

        // Only the first column is filled, giving a single-level list with no linked columns.
        pickerView.setPicker(options, null, null);
        // An out-of-range start falls back to the first entry; e.g. initialPosition 5 with three
        // options, or -1, selects index 0.
        int initPos = (initialPosition >= 0 && initialPosition < options.size()) ? initialPosition : 0;
        pickerView.setSelectOptions(initPos);
        pickerView.show();
    }

    /**
     * 显示通用单选选择器，选项文字由 formatter 生成
     *
     * @param context         上下文
     * @param items           选项列表
     * @param initialPosition 初始选中项索引
     * @param listener        选中回调
     * @param formatter       选项文字转换器
     */
    public static <T> void showItemPicker(Context context,
                                          List<T> items,
                                          int initialPosition,
                                          OnItemSelectedListener<T> listener,
                                          LabelFormatter<T> formatter) {
        // Same guard as showOptionPicker: a null or empty items list shows nothing.
        if (null == items || items.size() == 0)
            return;

        // This variant sets only the button texts and keeps the library's default colours.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (null != listener) {
                            // Maps the index back to the item itself, which works because labels
                            // are built in the same order as items.
                            listener.onItemSelected(options1, items.get(options1));
                        }
                    }
                })
                .setCancelText("取消")
                .setSubmitText("确认")
                .build();

        // formatter is called once per item before the picker is shown, so it must not be null
        // here.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            labels.add(formatter.toLabel(items.get(i)));
        }
        pickerView.setPicker(labels, null, null);
        // Clamped like showOptionPicker: any index outside 0..size-1 becomes 0.
        int initPos = (initialPosition >= 0 && initialPosition < items.size()) ? initialPosition : 0;
        pickerView.setSelectOptions(initPos);
        pickerView.show();
    }

    // ==================== 年份选择器 ====================

    /**
     * 显示年份选择器
     *
     * @param context  上下文
     * @param initDate 初始选中日期（可为 null）
     * @param minDate  最小日期（null 则默认当前时间）
     * @param maxDate  最大日期（null 则默认2040-12-31）
     * @param listener 日期选中回调
     */
    public static void showYearMonthPicker(Context context,
                                           Calendar initDate,
                                           Calendar minDate,
                                           Calendar maxDate,
                                           OnDateSelectedListener listener) {
        // 默认日期范围：当前时间至2040-12-31
        if (null == minDate) {
            // Without a minimum the range starts at the current moment, so earlier years cannot be
            // picked.
            minDate = Calendar.getInstance();
        }
        if (null == maxDate) {
            maxDate = Calendar.getInstance();
            // Only year, month and day are set, so the upper bound keeps the current time of day.
            maxDate.set(2040, Calendar.DECEMBER, 31);
        }

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatted as year-month even though only the year column is shown, so the month
                // part comes from the date the picker returns.
                String formatted = DateUtils.formatDate(date.getTime(), "yyyy-MM");
                listener.onDateSelected(date, formatted);
            }
        });
        // The flags follow the order year, month, day, hour, minute, second; here only the year
        // column is visible.
        builder.setType(new boolean[]{true, false, false, false, false, false}) // 仅年可滑动
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleText("切换年份")
                .setTitleSize(14)
                .setTitleColor(ContextCompat.getColor(context, R.color.color_9494A6))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_292933))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_3E6FD8))
                .setRangDate(minDate, maxDate) // 动态可选年月范围
                .isCenterLabel(false);

        // initDate is applied only when given; otherwise the picker keeps its own default
        // selection.
        if (initDate != null) {
            builder.setDate(initDate);
        }
        // Built and shown directly, without showPicker, so this picker does not get the bottom
        // dialog styling.
        builder.build().show();
    }

    // ==================== 年月选择器（自定义格式） ====================

    /**
     * 显示日期选择器，通过 {@code currentFormat} 指定年、月、日、时、分、秒各列是否显示。
     *
     * @param context       上下文
     * @param labelText     选择器标题
     * @param initDate      初始选中日期（可为 null）
     * @param minDate       最小日期（null 则默认当前时间）
     * @param maxDate       最大日期（null 则默认2040-12-31）
     * @param currentFormat 年、月、日、时、分、秒各列是否显示
     * @param listener      日期选中回调
     */
    public static void showDateFieldPicker(Context context,
                                           String labelText,
                                           Calendar initDate,
                                           Calendar minDate,
                                           Calendar maxDate,
                                           boolean[] currentFormat,
                                           OnDateSelectedListener listener) {
        // 默认日期范围：当前时间 至 2040-12-31
        if (null == minDate) {
            // Defaults match showYearMonthPicker: a missing minimum is now and a missing maximum
            // is the end of 2040.
            minDate = Calendar.getInstance();
        }
        if (null == maxDate) {
            maxDate = Calendar.getInstance();
            maxDate.set(2040, Calendar.DECEMBER, 31);
        }

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Always uses the full date-time format, whatever columns currentFormat shows.
                String formatted = DateUtils.formatDateTime(date.getTime());
                listener.onDateSelected(date, formatted);
            }
        });
        // currentFormat decides which of the six columns appear, in the same year-to-second order.
        builder.setType(currentFormat)
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.color_292933))
                .setSubmitText("确认")
                .setTitleText(labelText)
                .setTitleColor(ContextCompat.getColor(context, R.color.color_000000))
                .setTitleSize(17)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_3E6FD8))
                .setRangDate(minDate, maxDate) // 动态可选年月范围
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);

        if (initDate != null) {
            builder.setDate(initDate);
        }
        // showPicker returns the styled view, which still has to be shown.
        showPicker(builder).show();
    }

    // ==================== 年月选择器（自定义格式） ====================

    /**
     * 显示日期选择器，通过 {@code currentFormat} 指定年、月、日、时、分、秒各列是否显示。
     * 回调格式化字符串统一按传入的 {@code outputFormat} 返回。
     *
     * @param context       上下文
     * @param labelText     选择器标题
     * @param initDate      初始选中日期（可为 null）
     * @param minDate       最小日期（null 则默认当前时间，否则提前一个月）
     * @param maxDate       最大日期（null 则默认2040-12-31）
     * @param outputFormat  回调格式化模板
     * @param currentFormat 年、月、日、时、分、秒各列是否显示
     * @param listener      日期选中回调
     */
    public static void showFormattedDatePicker(Context context,
                                               String labelText,
                                               Calendar initDate,
                                               Calendar minDate,
                                               Calendar maxDate,
                                               String outputFormat,
                                               boolean[] currentFormat,
                                               OnDateSelectedListener listener) {
        // 默认日期范围：当前时间 至 2040-12-31
        if (null == minDate) {
            // A missing minimum is now; a given one is moved one month earlier by Calendar.add on
            // the caller's own object, so the caller sees the change too, and a day past the
            // earlier month's end is clamped, e.g. the 31st of March becomes the last day of
            // February.
            minDate = Calendar.getInstance();
        } else {
            // 最小日期提前一个月
            minDate.add(Calendar.MONTH, -1);
        }
        // A missing maximum becomes the end of 2040 at the current time of day.
        if (null == maxDate) {
            maxDate = Calendar.getInstance();
            maxDate.set(2040, Calendar.DECEMBER, 31);
        }

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats with the caller's outputFormat pattern, so the callback string can
                // differ from the visible columns.
                String formatted = DateUtils.formatDate(date.getTime(), outputFormat);
                listener.onDateSelected(date, formatted);
            }
        });
        builder.setType(currentFormat)
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.color_292933))
                .setSubmitText("完成")
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_3E6FD8))
                .setTitleText(labelText)
                .setTitleColor(ContextCompat.getColor(context, R.color.color_292933))
                .setTitleSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.white))
                .setRangDate(minDate, maxDate) // 动态可选年月范围
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);

        // initDate is used as given; only minDate was shifted.
        if (initDate != null) {
            builder.setDate(initDate);
        }
        showPicker(builder).show();
    }

    /**
     * Opens a single picker with year and month columns and reports one date formatted as
     * year-month, using the same bound defaults as the other date pickers.
     */
    public static void showYearMonthRangePicker(Context context,
                                           Calendar initDate,
                                           Calendar minDate,
                                           Calendar maxDate,
                                           OnDateSelectedListener listener) {
        // 默认日期范围：当前时间至2040-12-31
        if (null == minDate) {
            minDate = Calendar.getInstance();
        }
        if (null == maxDate) {
            maxDate = Calendar.getInstance();
            maxDate.set(2040, Calendar.DECEMBER, 31);
        }

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String formatted = DateUtils.formatDate(date.getTime(), "yyyy-MM");
                listener.onDateSelected(date, formatted);
            }
        });
        // Year and month columns are visible; the day and time columns stay hidden.
        builder.setType(new boolean[]{true, true, false, false, false, false}) // 年、月可滑动
                .setCancelText("取消")
                .setSubmitText("确认")
                .setCancelColor(ContextCompat.getColor(context, R.color.color_292933))
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_3E6FD8))
                .setRangDate(minDate, maxDate) // 动态可选年月范围
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);

        if (initDate != null) {
            builder.setDate(initDate);
        }
        // Unlike showYearMonthPicker, this one goes through showPicker for the bottom dialog
        // style.
        showPicker(builder).show();
    }

    // ==================== 日期时间选择器 ====================

    /**
     * 显示日期+时间选择器
     *
     * @param context  上下文
     * @param initDate 初始选中日期（可为 null）
     * @param minDate  最小日期（null 则默认当前时间）
     * @param listener 日期选中回调
     */
    public static void showDateTimePicker(Context context,
                                          Calendar initDate,
                                          Calendar minDate,
                                          OnDateSelectedListener listener) {
        // Only the minimum can be supplied; null means now.
        if (minDate == null) {
            minDate = Calendar.getInstance();
        }
        // The maximum is fixed at the end of 2040 at the current time of day, with no parameter to
        // change it.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2040, Calendar.DECEMBER, 31);

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats with DateUtils.formatDateTime, the same as showDateFieldPicker.
                String formatted = DateUtils.formatDateTime(date.getTime());
                listener.onDateSelected(date, formatted);
            }
        });
        // Year through minute are visible; the seconds column is hidden and has an empty label.
        builder.setType(new boolean[]{true, true, true, true, true, false}) // 年月日时分可滑动
                .setCancelText("取消")
                .setSubmitText("确认")
                .setRangDate(minDate, maxDate)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false);

        if (initDate != null) {
            builder.setDate(initDate);
        }
        showPicker(builder).show();
    }

    @NonNull
    public static TimePickerView showPicker(TimePickerBuilder builder) {
        // Dialog mode must be set before build so that the built view owns a Dialog the styling
        // below can reach.
        builder.isDialog(true);

        TimePickerView view;
        try {
            view = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        // With no dialog the view is returned unstyled.
        Dialog dialog = view.getDialog();
        if (null != dialog) {
            // 1. 设置宽度为全屏，控件底部对齐
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM // 控件底部对齐
            );

            // 2. 去除两侧间距
            params.leftMargin = 0;
            params.rightMargin = 0;
            // These params go on the picker's content container, not the window; the window's
            // placement is set separately below.
            view.getDialogContainerLayout().setLayoutParams(params);

            // 3. 设置Dialog窗口样式
            Window window = dialog.getWindow();
            // Without a window only the container layout changes; animation, gravity and dim are
            // skipped.
            if (null != window) {
                // 设置动画
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                // 底部对齐
                window.setGravity(android.view.Gravity.BOTTOM);
                // 遮罩透明度（0~1，1为全黑）
                window.setDimAmount(0.3f);
            }
        }
        // The picker is returned unshown; each caller in this class calls show() on it.
        return view;
    }



}

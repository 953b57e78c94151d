// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served): a wheel per
// field enabled by the type (year, month, day, hour, minute, second); submit reports the chosen date,
// kept within the range.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] values = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : at(1900, 0, 1);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31);
        Calendar date = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        // The month and day wheels always run 1–12 and 1–31, whatever the year, month or range.
        // Android-PickerView fits them to the chosen month and the range. Here returnData caps the
        // day to the month's length instead, and clamp keeps the date inside the range.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (options.type[i]) {
                wheels[i] = addWheel(ranges[i][0], ranges[i][1], values[i], options.labels[i]);
            }
        }
    }

    private static Calendar at(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private Calendar clamp(Calendar date) {
        if (date.before(start)) return (Calendar) start.clone();
        if (date.after(end)) return (Calendar) end.clone();
        return date;
    }

    @Override
    protected void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int i = 0; i < 6; i++) {
            int value = wheels[i] != null ? wheels[i].getValue() : values[i];
            if (i == 1) {
                value--;
            }
            if (i == 2) {
                value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            calendar.set(FIELDS[i], value);
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(clamp(calendar).getTime(), btnSubmit);
        }
    }
}

// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served): one wheel of
// the items' texts (the code never passes linked second or third columns); submit reports the index.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker wheel;
    private int option1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * options2Items and options3Items are ignored, so only one wheel is built, whereas
     * Android-PickerView builds linked wheels from them when they are not null.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        String[] texts = new String[options1Items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options1Items.get(i));
        }
        wheelsLayout.removeAllViews();
        wheel = addWheel(0, texts.length - 1, 0, null);
        wheel.setDisplayedValues(texts);
        setSelectOptions(option1);
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        if (wheel != null && option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) {
            wheel.setValue(option1);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null && wheel != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, btnSubmit);
        }
    }
}

// Stand-in for Android-PickerView's OptionsPickerView: one wheel of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private List<T> items = new ArrayList<>();
    private NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption, int layoutRes,
                             CustomListener customListener, boolean cancelable) {
        super(context, layoutRes, customListener, cancelable);
        this.listener = listener;
        this.selectOption = selectOption;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (picker != null) fill();
    }

    @Override
    protected View createPicker() {
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill();
        picker.setValue(Math.max(0, Math.min(selectOption, items.size() - 1)));
        return picker;
    }

    private void fill() {
        String[] labels = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        if (items.isEmpty()) labels[0] = "";
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
    }

    /** Reports the option under the wheel to the listener. */
    public void returnData() {
        // With an empty list nothing is reported, and the view handed over is the NumberPicker;
        // Android-PickerView reports its wheels' current items with the clicked view.
        if (listener != null && picker != null && !items.isEmpty()) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, picker);
        }
    }
}

// Stand-in for Android-PickerView's OptionsPickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Builds an OptionsPickerView with a single NumberPicker wheel, where Android-PickerView's builder
 * feeds up to three linked wheels.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int option1;
    private int layoutRes;
    private CustomListener customListener;
    private boolean cancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        this.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** The wheel's divider colour; the framework picker keeps its own. */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, option1, layoutRes, customListener, cancelable);
    }
}

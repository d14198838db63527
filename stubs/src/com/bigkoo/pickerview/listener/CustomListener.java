// Stand-in for Android-PickerView's custom layout callback: gets the inflated layout to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

/*
 * Rebuilds a horizontal row of text labels from a user's details on each setInfo call. Age comes
 * from the birthday, and height and weight appear only when positive. The coded fields map through
 * fixed lists, and pick returns null for codes out of range. add skips null or empty text, so
 * unset details leave no label.
 */
package com.qz.video.view_new;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talteren.bridge.utils.AgeCalculator;

/**
 * A user's personal details as a row of labels; a detail that is not set (0 or empty) is left out.
 */
public class UserPageInfoView extends LinearLayout {
    // Server values count from 1 into these lists.
    private static final String[] EDUCATION = {"小学", "初中", "高中", "本科", "研究生", "博士", "其他"};
    private static final String[] EMOTION = {"未婚", "已婚", "离异", "不婚主义", "其他"};
    private static final String[] INCOME = {"少于5万", "5至10万", "10至20万", "20万至50万", "50万以上"};

    public UserPageInfoView(Context context) {
        this(context, null);
    }

    public UserPageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setInfo(String birthday, int height, int education, int emotion, int weight, String profession, int income) {
        // Clears earlier labels, so each call replaces the row instead of appending to it.
        removeAllViews();
        if (!TextUtils.isEmpty(birthday)) {
            add(AgeCalculator.getAge(birthday) + "岁");
        }
        if (height > 0) {
            add(height + "cm");
        }
        if (weight > 0) {
            add(weight + "kg");
        }
        // Labels run in this order: age, height, weight, education, emotion, profession, income.
        add(pick(EDUCATION, education));
        add(pick(EMOTION, emotion));
        add(profession);
        add(pick(INCOME, income));
    }

    private static String pick(String[] names, int value) {
        // Example: education 4 gives the fourth entry, while 0, a negative value or 8 gives null.
        return value >= 1 && value <= names.length ? names[value - 1] : null;
    }

    private void add(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView label = new TextView(getContext());
        // 6 dp of side padding separates neighbouring labels.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, 0, padding, 0);
        label.setText(text);
        addView(label);
    }
}

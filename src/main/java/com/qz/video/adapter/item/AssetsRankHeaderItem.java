/*
 * Builds the header of an assets ranking list: a two-way send/receive tab pair and a row of
 * interval boxes (week, month, total, year), each styled for the active theme. bindViews must run
 * before anything else, because it looks up every view, applies theme styling and attaches one
 * shared click handler plus checked-change listeners. Taps update check states and typefaces here,
 * then forward the choice to the RankTabListener given through setListener. onRecycle puts the
 * header back on the receive tab and week interval without notifying the listener, and bindData
 * carries no per-item data.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.qz.video.adapter.base.RankAdapterItem;
import com.qz.video.bean.NewAssetsRankUserEntity;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.ThemeUtils;
import com.well.model.R;

public class AssetsRankHeaderItem implements RankAdapterItem<NewAssetsRankUserEntity> {

    /**
     * The send and receive boxes are kept as exact complements, and the interval boxes act as a
     * radio group that the click handler maintains by hand.
     */
    private CheckBox sendBox;
    private CheckBox receiveBox;
    private CheckBox weekBox;
    private CheckBox monthBox;
    private CheckBox totalBox;
    private CheckBox yearBox;
    /**
     * The left star is shown while receive is selected and the right star while send is selected;
     * both are assigned near the end of bindViews.
     */
    private View starLeftView;
    private View starRightView;
    private View rankTabLayout;
    private View tabItemLayout;
    /**
     * Stays null until setListener is called; while it is null, the click handler returns at once,
     * so a tap changes only the state that the CheckBox toggles by itself.
     */
    private RankTabListener listener;

    /**
     * Left empty because the header's state comes only from clicks and onRecycle, never from the
     * bound entity.
     */
    @Override
    public void bindData(NewAssetsRankUserEntity item, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_assets_rank_header;
    }

    /**
     * One handler serves all six boxes and dispatches on view id. Each interval case bolds the
     * tapped box, clears all four boxes, then re-checks the tapped one. The final re-check matters
     * because CompoundButton has already toggled the box before onClick runs, so tapping an
     * already checked box would otherwise leave every interval unchecked.
     */
    private View.OnClickListener clickListener = v -> {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.cb_assets_rank_send:
                updateTabSelection(false);
                listener.onSendSelected();
                break;
            case R.id.cb_assets_rank_receive:
                listener.onReceiveSelected();
                updateTabSelection(true);
                break;
            case R.id.cb_interval_week:
                weekBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                monthBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                totalBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                yearBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                clearIntervalChecks();
                listener.onWeekSelected();
                weekBox.setChecked(true);
                break;
            case R.id.cb_interval_month:
                monthBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                weekBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                totalBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                yearBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                clearIntervalChecks();
                listener.onMonthSelected();
                monthBox.setChecked(true);
                break;
            case R.id.cb_interval_total:
                totalBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                monthBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                weekBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                yearBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                clearIntervalChecks();
                listener.onTotalSelected();
                totalBox.setChecked(true);
                break;
            case R.id.cb_interval_year:
                yearBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                monthBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                weekBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                totalBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                clearIntervalChecks();
                listener.onYearSelected();
                yearBox.setChecked(true);
                break;
        }
    };

    /**
     * In the YS theme each setChecked here fires that box's checked-change listener, so every box
     * is also restyled as unchecked.
     */
    private void clearIntervalChecks() {
        weekBox.setChecked(false);
        monthBox.setChecked(false);
        totalBox.setChecked(false);
        yearBox.setChecked(false);
    }

    /**
     * Example: true checks receive, shows the left star, and gives receive the highlight color in
     * bold while send gets plain white; false mirrors this, checking send and showing the right
     * star.
     */
    private void updateTabSelection(boolean receiveSelected) {
        sendBox.setChecked(!receiveSelected);
        starLeftView.setVisibility(receiveSelected ? View.VISIBLE : View.INVISIBLE);
        receiveBox.setChecked(receiveSelected);
        starRightView.setVisibility(!receiveSelected ? View.VISIBLE : View.INVISIBLE);

        if (receiveSelected) {
            receiveBox.setTextColor(Color.parseColor("#9653DE"));
            receiveBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            sendBox.setTextColor(Color.parseColor("#FFFFFF"));
            sendBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            sendBox.setTextColor(Color.parseColor("#9653DE"));
            sendBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            receiveBox.setTextColor(Color.parseColor("#FFFFFF"));
            receiveBox.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        // Runs after the branch above, so in the YS theme both tabs end up white and only typeface
        // and background tell them apart.
        if (ThemeUtils.isYsTheme()) {
            sendBox.setTextColor(Color.parseColor("#FFFFFF"));
            receiveBox.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Order matters: the boxes must be found before the theme branch styles them, and the
     * listeners are attached last. The stars are looked up before any click can reach
     * updateTabSelection.
     */
    @Override
    public void bindViews(View root) {
        rankTabLayout = root.findViewById(R.id.rank_tab_layout);
        tabItemLayout = root.findViewById(R.id.tab_item_layout);
        // Default tab background, which the YS branch below replaces.
        rankTabLayout.setBackgroundColor(Color.parseColor("#AC67F7"));
        tabItemLayout.setBackground(null);
        sendBox = root.findViewById(R.id.cb_assets_rank_send);
        receiveBox = root.findViewById(R.id.cb_assets_rank_receive);
        weekBox = root.findViewById(R.id.cb_interval_week);
        monthBox = root.findViewById(R.id.cb_interval_month);
        totalBox = root.findViewById(R.id.cb_interval_total);
        yearBox = root.findViewById(R.id.cb_interval_year);
        // Main skin gives both tabs a fixed 69x30 dp size and starts with receive checked and
        // bold; interval boxes lose their background and use 14sp text. The casts require the
        // tabs' parent to be a RelativeLayout, otherwise they throw ClassCastException.
        if (ThemeUtils.isMainSkin()) {
            sendBox.setTextColor(root.getContext().getResources().getColor(R.color.white_to_violet));
            sendBox.setBackgroundResource(R.drawable.qz_rank_left_btn_bg);
            RelativeLayout.LayoutParams layoutParamsSend = (RelativeLayout.LayoutParams) sendBox.getLayoutParams();
            layoutParamsSend.width = DensityUtils.dp2px(root.getContext(), 69);
            layoutParamsSend.height = DensityUtils.dp2px(root.getContext(), 30);
            sendBox.setLayoutParams(layoutParamsSend);

            receiveBox.setChecked(true);
            receiveBox.setTextColor(Color.parseColor("#9653DE"));
            receiveBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            receiveBox.setBackgroundResource(R.drawable.qz_rank_right_btn_bg);
            RelativeLayout.LayoutParams layoutParamsReceive = (RelativeLayout.LayoutParams) receiveBox.getLayoutParams();
            layoutParamsReceive.width = DensityUtils.dp2px(root.getContext(), 69);
            layoutParamsReceive.height = DensityUtils.dp2px(root.getContext(), 30);
            receiveBox.setLayoutParams(layoutParamsReceive);

            weekBox.setTextColor(root.getContext().getResources().getColor(R.color.gray_to_white));
            monthBox.setTextColor(root.getContext().getResources().getColor(R.color.gray_to_white));
            totalBox.setTextColor(root.getContext().getResources().getColor(R.color.gray_to_white));
            yearBox.setTextColor(root.getContext().getResources().getColor(R.color.gray_to_white));

            weekBox.setBackground(null);
            monthBox.setBackground(null);
            totalBox.setBackground(null);
            yearBox.setBackground(null);

            weekBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            monthBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            totalBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            yearBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (ThemeUtils.isYsTheme()) {
            rankTabLayout.setBackgroundColor(root.getContext().getResources().getColor(R.color.light_green));
            sendBox.setBackgroundResource(R.drawable.bg_rank_header_top_cheaked);
            receiveBox.setBackgroundResource(R.drawable.bg_rank_header_top_un_cheaked);
            styleStarBox(root.getContext(), false, sendBox);
            styleStarBox(root.getContext(), false, receiveBox);
            styleIntervalBox(root.getContext(), false, weekBox);
            styleIntervalBox(root.getContext(), false, monthBox);
            styleIntervalBox(root.getContext(), false, yearBox);
            weekBox.setTextSize(14);
            monthBox.setTextSize(14);
            yearBox.setTextSize(14);
            totalBox.setVisibility(View.GONE);
        }
        starLeftView = root.findViewById(R.id.iv_assets_rank_star_left);
        starRightView = root.findViewById(R.id.iv_assets_rank_star_right);
        sendBox.setOnClickListener(clickListener);
        receiveBox.setOnClickListener(clickListener);
        weekBox.setOnClickListener(clickListener);
        monthBox.setOnClickListener(clickListener);
        totalBox.setOnClickListener(clickListener);
        yearBox.setOnClickListener(clickListener);

        // YS only: interval styling follows the checked state through these listeners, including
        // programmatic changes from clearIntervalChecks and onRecycle, so background and color
        // never need to be set by hand in the click handler.
        if (ThemeUtils.isYsTheme()) {
            weekBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    weekBox.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    weekBox.setTypeface(Typeface.DEFAULT);
                }
                styleIntervalBox(root.getContext(), isChecked, weekBox);
            });
            monthBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    monthBox.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    monthBox.setTypeface(Typeface.DEFAULT);
                }
                styleIntervalBox(root.getContext(), isChecked, monthBox);
            });
            totalBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    totalBox.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    totalBox.setTypeface(Typeface.DEFAULT);
                }
                styleIntervalBox(root.getContext(), isChecked, totalBox);
            });
            yearBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    yearBox.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    yearBox.setTypeface(Typeface.DEFAULT);
                }
                styleIntervalBox(root.getContext(), isChecked, yearBox);
            });
        }

        // In every theme the tab typeface tracks the checked state; updateTabSelection sets the
        // typeface again after calling setChecked, so its explicit style is the one that remains.
        receiveBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                receiveBox.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                receiveBox.setTypeface(Typeface.DEFAULT);
            }
        });
        sendBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sendBox.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                sendBox.setTypeface(Typeface.DEFAULT);
            }
        });
    }

    /**
     * Requires bindViews to have run. It restores the receive tab and week interval directly and
     * calls no listener methods, so the listener is not told about the reset.
     */
    @Override
    public void onRecycle() {
        clearIntervalChecks();
        updateTabSelection(true);
        weekBox.setChecked(true);
    }

    /**
     * A checked box gets the header button background and green text; an unchecked box has its
     * background removed by resource 0 and white text. Padding is always zeroed and the size fixed
     * at 54x30 dp, and the cast requires a LinearLayout parent.
     */
    public void styleIntervalBox(Context context, boolean isChecked, CheckBox button) {
        if (isChecked) {
            button.setBackgroundResource(R.drawable.bg_rank_header_btn);
            button.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            button.setBackgroundResource(0);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        }
        button.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(context, 54F);
        layoutParams.height = DensityUtils.dp2px(context, 30F);
        button.setLayoutParams(layoutParams);
    }

    public void setListener(RankTabListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only text color and size (60x30 dp), leaving the background to the caller; the cast
     * requires a RelativeLayout parent.
     */
    public void styleStarBox(Context context, boolean isChecked, CheckBox button) {
        if (isChecked) {
            button.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(context, 60);
        layoutParams.height = DensityUtils.dp2px(context, 30);
        button.setLayoutParams(layoutParams);
    }

    /**
     * Has one callback per box, called only from the click handler and only when a listener is
     * set.
     */
    public interface RankTabListener {

        void onMonthSelected();

        void onSendSelected();

        void onTotalSelected();

        void onWeekSelected();

        void onReceiveSelected();

        void onYearSelected();
    }
}

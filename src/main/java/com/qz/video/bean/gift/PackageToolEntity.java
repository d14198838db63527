/*
 * Describes one backpack tool item with two fields the screen changes, checked and selectedNumber.
 * getTypeTextRes turns the numeric type into a string resource id for display.
 */
package com.qz.video.bean.gift;

import com.well.model.R;

/**
 * 背包道具
 */
public class PackageToolEntity {
    private int tool_id;
    private String tool_name;
    // 道具类型
    private int type;
    private String desc;
    private String icon_url;
    // 拥有数量
    private int number;
    // 合成所需数量
    private int use_number;
    /**
     * limit_end_time and target_value are kept as strings, so any date or number use needs
     * parsing.
     */
    private String limit_end_time;
    private String target_value;
    // 可赠送
    private boolean transfer;
    private BinaryValueEntity binary_value;
    /**
     * checked starts false and, with selectedNumber, is the only state that has setters.
     */
    private boolean checked;
    /**
     * Starts at 1 rather than 0, so a newly chosen item counts as one unit.
     */
    private int selectedNumber = 1;

    /**
     * 道具类型名称
     */
    public int getTypeTextRes() {
        // Maps type codes to string resources. For example, type 13 returns R.string.rename_card
        // and type 3 returns R.string.txt_tool_type3.
        switch (type) {
            case 17:
                return R.string.run_way_horn;
            case 10:
                return R.string.help_top_ticket;
            case 9:
                return R.string.tool_boardcast;
            case 8:
                return R.string.tool_bean;
            case 13:
                return R.string.rename_card;
            case 14:
                return R.string.treasure_chest;
            case 7:
                return R.string.txt_tool_type7;
            case 6:
                return R.string.txt_tool_type6;
            case 5:
                return R.string.txt_tool_type5;
            case 4:
                return R.string.txt_tool_type4;
            case 3:
                return R.string.txt_tool_type3;
            case 2:
                return R.string.txt_tool_type2;
            case 1:
                return R.string.txt_tool_type1;
            // Every code not listed, such as 0, 11, 12, 15, 16, anything above 17 or any negative
            // value, lands here and gets txt_tool_type0.
            default:
                return R.string.txt_tool_type0;
        }
    }

    public int getTool_id() {
        return tool_id;
    }

    public String getTool_name() {
        return tool_name;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getNumber() {
        return number;
    }

    public int getUse_number() {
        return use_number;
    }

    public String getLimit_end_time() {
        return limit_end_time;
    }

    public String getTarget_value() {
        return target_value;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public BinaryValueEntity getBinary_value() {
        return binary_value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
}

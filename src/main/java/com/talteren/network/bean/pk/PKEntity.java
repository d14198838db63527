/*
 * A read-only snapshot of one PK match as two mirrored sides. The your* fields describe the
 * viewer's side and the otherSide* fields describe the opponent, and each side has an id, names,
 * avatar, score, win count, guess pool and contributor list. Timing is held in long values for the
 * start, the guess close, the end of the main phase and the end, and the two end times each have a
 * delayed variant. pkResult and the Guess amount are boxed Integers, so they are null rather than
 * zero when absent. List getters return the stored lists directly.
 */
package com.talteren.network.bean.pk;

import java.util.ArrayList;
import java.util.List;

/**
 * PK 信息, your 为本方, otherSide 为对方
 */
public class PKEntity {
    private int pkId;
    private int pkType;
    // "4" 进行中, "5" 结果
    private String pkStatus;
    /**
     * Boxed, so a missing result is null. Check for null before comparing: pkResult == 1 on a null
     * value unboxes it and throws NullPointerException.
     */
    private Integer pkResult;
    private String pkChannel;
    private long pkStartTime;
    private long pkGuessEndTime;
    private long pkMainEndTime;
    private long pkDelayMainEndTime;
    private long pkEndTime;
    private long pkDelayEndTime;
    private String yourVid;
    private String yourName;
    private String yourNickname;
    private String yourLogourl;
    private int yourScore;
    private int yourWinNum;
    private Guess yourGuess;
    /**
     * Both rank lists hold User entries, each with an avatar and a list-stealth flag.
     */
    private List<User> yourRank;
    private String otherSideVid;
    private String otherSideName;
    private String otherSideNickname;
    private String otherSideLogourl;
    private int otherSideScore;
    private int otherSideWinNum;
    private Guess otherSideGuess;
    private List<User> otherSideRank;
    private int punishMaxScore;
    private int punishCurrentScore;
    /**
     * Declared as an ArrayList and not a List, and it may be null.
     */
    private ArrayList<LiveStudioPkBuffEntity> pkBuff;

    public int getPkId() {
        return pkId;
    }

    public int getPkType() {
        return pkType;
    }

    public String getPkStatus() {
        return pkStatus;
    }

    public Integer getPkResult() {
        return pkResult;
    }

    public String getPkChannel() {
        return pkChannel;
    }

    public long getPkStartTime() {
        return pkStartTime;
    }

    public long getPkGuessEndTime() {
        return pkGuessEndTime;
    }

    public long getPkMainEndTime() {
        return pkMainEndTime;
    }

    public long getPkDelayMainEndTime() {
        return pkDelayMainEndTime;
    }

    public long getPkEndTime() {
        return pkEndTime;
    }

    public long getPkDelayEndTime() {
        return pkDelayEndTime;
    }

    public String getYourVid() {
        return yourVid;
    }

    public String getYourName() {
        return yourName;
    }

    public String getYourNickname() {
        return yourNickname;
    }

    public String getYourLogourl() {
        return yourLogourl;
    }

    public int getYourScore() {
        return yourScore;
    }

    public int getYourWinNum() {
        return yourWinNum;
    }

    public Guess getYourGuess() {
        return yourGuess;
    }

    public List<User> getYourRank() {
        return yourRank;
    }

    public String getOtherSideVid() {
        return otherSideVid;
    }

    public String getOtherSideName() {
        return otherSideName;
    }

    public String getOtherSideNickname() {
        return otherSideNickname;
    }

    public String getOtherSideLogourl() {
        return otherSideLogourl;
    }

    public int getOtherSideScore() {
        return otherSideScore;
    }

    public int getOtherSideWinNum() {
        return otherSideWinNum;
    }

    public Guess getOtherSideGuess() {
        return otherSideGuess;
    }

    public List<User> getOtherSideRank() {
        return otherSideRank;
    }

    public int getPunishMaxScore() {
        return punishMaxScore;
    }

    public int getPunishCurrentScore() {
        return punishCurrentScore;
    }

    public ArrayList<LiveStudioPkBuffEntity> getPkBuff() {
        return pkBuff;
    }

    /**
     * 竞猜
     */
    public static class Guess {
        private Integer totalAmount;

        public Integer getTotalAmount() {
            return totalAmount;
        }
    }
}

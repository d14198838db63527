/*
 * Carries one chat room message, which may hold runway, top runway, barrage, system, noble
 * purchase, solo question, award, level-up and explosion lottery sections. Each section is its own
 * field and stays null unless filled, so a reader must check each one before use. RunwayEntity and
 * SoloQuestionEntity have no fields, so only whether they are present carries meaning.
 */
package com.qz.video.bean.socket;

import com.lorvedor.module.livestudio.bean.message.NobleOpenMessageEntity;
import com.qz.video.bean.serverparam.HtmlStyleEntity;
import java.util.List;

/**
 * 聊天室消息
 */
public class ChatMessageEntity {
    private RunwayEntity runway;
    private TopRunway top_runway;
    private BarrageEntity barrage;
    // 系统消息
    private AuthorMessage authormsg;
    /**
     * NobleOpenMessageEntity comes from the live studio module rather than this package.
     */
    private NobleOpenMessageEntity buy_noble_msg;
    private SoloQuestionEntity soloquestion;
    // 中奖通知
    private GiftAwardEntity giftAward;
    private LevelMessageEntity level_msg;
    /**
     * ExplosionlotteryEntity is a top-level class in this package, not nested like the other
     * sections.
     */
    private ExplosionlotteryEntity explosionlottery;

    public RunwayEntity getRunway() {
        return runway;
    }

    public TopRunway getTop_runway() {
        return top_runway;
    }

    public BarrageEntity getBarrage() {
        return barrage;
    }

    public AuthorMessage getAuthormsg() {
        return authormsg;
    }

    public NobleOpenMessageEntity getBuy_noble_msg() {
        return buy_noble_msg;
    }

    public SoloQuestionEntity getSoloquestion() {
        return soloquestion;
    }

    public GiftAwardEntity getGiftAward() {
        return giftAward;
    }

    public LevelMessageEntity getLevel_msg() {
        return level_msg;
    }

    public ExplosionlotteryEntity getExplosionlottery() {
        return explosionlottery;
    }

    /**
     * 跑道消息
     */
    public static class RunwayEntity {
    }

    /**
     * 置顶跑道, type 4 为喇叭
     */
    public static class TopRunway {
        private int type;
        private String nick_name;
        private String detail;

        public int getType() {
            return type;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * 弹幕
     */
    public static class BarrageEntity {
        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * 发给主播的系统消息
     */
    public static class AuthorMessage {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 一对一提问
     */
    public static class SoloQuestionEntity {
    }

    /**
     * 中奖
     */
    public static class GiftAwardEntity {
        private String name;
        /**
         * ecoin is a String, so any arithmetic on it needs parsing first.
         */
        private String ecoin;

        public String getName() {
            return name;
        }

        public String getEcoin() {
            return ecoin;
        }
    }

    /**
     * 升级消息
     */
    public static class LevelMessageEntity {
        private String name;
        // 全直播间显示
        private boolean whole_room;
        private boolean animation;
        /**
         * Holds the text pieces of the level message. It is null when absent, so walk it only
         * after a check.
         */
        private List<HtmlStyleEntity> msg_html;

        public String getName() {
            return name;
        }

        public boolean isWhole_room() {
            return whole_room;
        }

        public boolean isAnimation() {
            return animation;
        }

        public List<HtmlStyleEntity> getMsg_html() {
            return msg_html;
        }
    }

    /**
     * 心愿
     */
    public static class WishInfo {
        private boolean active;
        /**
         * expireAt is a long whose unit this class does not state.
         */
        private long expireAt;

        public boolean isActive() {
            return active;
        }

        public long getExpireAt() {
            return expireAt;
        }
    }
}

/*
 * Describes one comment: name, nickname, content, a custom content string and a type code.
 * Nickname, content and type have setters and can be rewritten in place, but name and
 * customContent cannot.
 */
package com.qz.video.bean.socket;

/**
 * 评论消息
 */
public class NewComment {
    // 发送者
    private String name;
    private String nickname;
    private String content;
    private String customContent;
    private int type;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

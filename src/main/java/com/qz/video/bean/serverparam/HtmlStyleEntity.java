/*
 * Holds one text piece. ChatMessageEntity's level message carries a list of these.
 */
package com.qz.video.bean.serverparam;

/**
 * 富文本片段
 */
public class HtmlStyleEntity {
    private String string;

    public String getString() {
        return string;
    }
}

/*
 * Describes an event whose int what is fixed at construction. An object can be attached afterwards
 * with setObject.
 */
package com.qz.video.bean.eventbus;

import android.os.Bundle;

/**
 * EventBus 消息, what 区分事件
 */
public class EventBusMessage {
    private int what;
    private Bundle bundle;
    private Object object;

    public EventBusMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns a plain Object, so a receiver has to cast it to the type it expects.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

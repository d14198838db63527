/*
 * A generic response envelope: retval and reterr are raw strings, and retinfo is the typed payload
 * of type T.
 */
package com.qz.video.mvp.bean;

/**
 * 接口返回
 */
public class JsonApi<T> {
    private String retval;
    private String reterr;
    private T retinfo;

    public String getRetval() {
        return retval;
    }

    public String getReterr() {
        return reterr;
    }

    public T getRetinfo() {
        return retinfo;
    }
}

package com.lorvedor.sdk.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer: retval is "ok" or an error code, reterr the message, retinfo the data.
 */
public class BaseResponse<T> {
    public static final String OK = "ok";

    @SerializedName("retval")
    private String code;
    @SerializedName("reterr")
    private String message;
    @SerializedName("retinfo")
    private T data;

    public boolean isSuccess() {
        return OK.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

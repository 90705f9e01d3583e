/*
 * Generic envelope for server replies: a typed payload under "result", a message and a string
 * code. isSuccess compares the code with "0" and isExpire compares it with "203100". Both return
 * false when the code is null, because equals is called on the constant.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {
    private static final String SUCCESS_CODE = "0";
    private static final String TOKEN_EXPIRE = "203100";
    @SerializedName("result")
    private T data;
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String resultCode;

    public T getData() {
        return data;
    }

    public String getMessage() {
        // 将"1200"替换为可读的提示
        if ("1200".equals(message)) message = "数据库操作异常";
        return message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public boolean isExpire() {
        return TOKEN_EXPIRE.equals(resultCode);
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(resultCode);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}

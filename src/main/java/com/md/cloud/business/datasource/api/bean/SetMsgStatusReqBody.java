/*
 * Request body with a single id, sent under the key SourceId.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//设置消息阅读请求体
//{"SourceId":"1"}
public class SetMsgStatusReqBody implements Serializable {
    @SerializedName("SourceId")
    private String id;

    public SetMsgStatusReqBody(String id) {
        this.id = id;
    }
}

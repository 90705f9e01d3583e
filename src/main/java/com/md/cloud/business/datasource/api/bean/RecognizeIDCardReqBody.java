/*
 * Request body that pairs an optional display name with image data sent under imageInfo. Gson by
 * default leaves out a null name.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecognizeIDCardReqBody implements Serializable {

    /**
     * 文字显示名 无则填null
     */
    @SerializedName("name")
    private String name;

    @SerializedName("imageInfo")
    private String imageInfo;

    public String getImageInfo() {
        return imageInfo;
    }

    public String getName() {
        return name;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RecognizeIDCardReqBody(String name, String imageInfo) {
        this.name = name;
        this.imageInfo = imageInfo;
    }
}

/*
 * Request body that pairs an optional display name with an image sent as Base64 text under
 * base64Image. Gson by default drops a null name from the JSON, so the name key is then absent.
 */
package com.md.cloud.business.datasource.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecognizeCarteVitaleReqBody implements Serializable {

    /**
     * 文字显示名 无则填null
     */
    @SerializedName("name")
    private String name;

    @SerializedName("base64Image")
    private String base64Image;

    public String getBase64Image() {
        return base64Image;
    }

    public String getName() {
        return name;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RecognizeCarteVitaleReqBody(String name, String base64Image) {
        this.name = name;
        this.base64Image = base64Image;
    }
}

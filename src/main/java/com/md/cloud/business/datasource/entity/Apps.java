/*
 * App record with id, name, URL, SSO value, image and token, all plain strings. The fields have no
 * @SerializedName, so a mapper that works from field names sees the capitalised names ID, Name,
 * Url, Sso, Image and Token as they stand.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class Apps implements Serializable {

    private String ID;
    private String Name;
    private String Url;
    private String Sso;
    private String Image;
    private String Token;

    public String getID() {
        return ID;
    }

    public String getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public String getSso() {
        return Sso;
    }

    public String getToken() {
        return Token;
    }

    public String getUrl() {
        return Url;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Image = image needs no this. because the field is capitalised and the parameter is not.
     * Giving both the same name would turn this into a self-assignment.
     */
    public void setImage(String image) {
        Image = image;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSso(String sso) {
        Sso = sso;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUrl(String url) {
        Url = url;
    }
}

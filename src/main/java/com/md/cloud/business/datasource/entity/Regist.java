/*
 * Serializable registration record with age, name and sex description, all strings. Age is text,
 * so it is not checked as a number here.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class Regist implements Serializable {

    private String Age;
    private String Name;
    private String SexDesc;

    public String getAge() {
        return Age;
    }

    public String getName() {
        return Name;
    }

    public String getSexDesc() {
        return SexDesc;
    }

    public void setAge(String age) {
        Age = age;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSexDesc(String sexDesc) {
        SexDesc = sexDesc;
    }

}

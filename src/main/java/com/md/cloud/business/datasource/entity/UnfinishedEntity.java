/*
 * Serializable record with status, applying hospital, reason, name and time, all plain strings. A
 * field-name mapper uses the capitalised names as they stand.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class UnfinishedEntity implements Serializable {

    private String Status;
    private String ApplyHospital;
    private String Reason;
    private String Name;
    /**
     * Unparsed string; no time format is applied here.
     */
    private String Time;

    public String getApplyHospital() {
        return ApplyHospital;
    }

    public String getName() {
        return Name;
    }

    public String getReason() {
        return Reason;
    }

    public String getStatus() {
        return Status;
    }

    public String getTime() {
        return Time;
    }

    public void setApplyHospital(String applyHospital) {
        ApplyHospital = applyHospital;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTime(String time) {
        Time = time;
    }
}

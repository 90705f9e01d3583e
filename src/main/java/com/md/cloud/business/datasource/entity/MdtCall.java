package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

/**
 * Serializable call record with caller name, call number, call time and id, all strings. The
 * capitalised field names are what a field-name mapper reads.
 */
public class MdtCall implements Serializable {

    private String CallerName;
    private String CallNo;
    /**
     * Stored unparsed; no time format is enforced here.
     */
    private String CallTime;
    private String Id;

    public String getCallNo() {
        return CallNo;
    }

    public String getCallTime() {
        return CallTime;
    }

    public String getCallerName() {
        return CallerName;
    }

    public String getId() {
        return Id;
    }

    public void setCallNo(String callNo) {
        CallNo = callNo;
    }

    public void setCallTime(String callTime) {
        CallTime = callTime;
    }

    public void setCallerName(String callerName) {
        CallerName = callerName;
    }

    public void setId(String id) {
        Id = id;
    }
}

/*
 * Pairs one Regist with one MdtCall. Both stay null until set, so callers must check before
 * reading them.
 */
package com.md.cloud.business.datasource.entity;

import java.io.Serializable;

public class SiginEntity implements Serializable {

    private Regist regist;
    private MdtCall mdtCall;

    public MdtCall getMdtCall() {
        return mdtCall;
    }

    public Regist getRegist() {
        return regist;
    }

    public void setMdtCall(MdtCall mdtCall) {
        this.mdtCall = mdtCall;
    }

    public void setRegist(Regist regist) {
        this.regist = regist;
    }

}

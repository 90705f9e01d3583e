/*
 * A status update posted to the LiveDataBus: a message text plus a numeric code telling its kind,
 * such as an attempt number or a connection state.
 */
package com.cyletra.bulethoothdemoapplication.utils.printer;

import java.io.Serializable;

public class PrinterStatus implements Serializable
{
    public static final int PRINT_FINISH = 1;
    /**
     * The simple class name, "PrinterStatus", serves as the bus channel key that every poster and
     * observer must share.
     */
    public static final String EVENT_KEY = PrinterStatus.class.getSimpleName();
    private int msgCode = 0;
    private String msg;
    public PrinterStatus(String msg,int msgCode) {

        this.msg = msg;
        this.msgCode = msgCode;
    }

    public String getMsg()
    {
        return msg;
    }

    public int getMsgCode()
    {
        return msgCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}

/*
 * A checked exception that carries a user-facing message, also kept for getMsg.
 */
package com.cyletra.bulethoothdemoapplication.utils.printer;

public class PrinterException extends Exception {
    private String msg;

    public PrinterException(String msg) {
        super(msg);
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }

}

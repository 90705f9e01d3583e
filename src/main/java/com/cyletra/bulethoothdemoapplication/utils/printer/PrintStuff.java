/*
 * Describes one item of a print job: a PrintType that selects how BasePrinter handles it, plus
 * text that holds the text itself, an image path or base64 image data. It implements Parcelable,
 * so items can be written to and restored from an Android Parcel.
 */
package com.cyletra.bulethoothdemoapplication.utils.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintStuff implements Parcelable {
    public enum PrintType  //打印项目类型
    {
        TextType,
        ImagePathType,
        ImageBase64Type,
        ChangeSize,
        ResetSize,
    }

    public PrintType printType;
    public String text;


    public PrintStuff(PrintType printType, String text) {
        this.printType = printType;
        this.text = text;
    }

    public String getText() {
        return text;
    }


    public PrintType getPrintType() {
        return printType;
    }

    public void setPrintType(PrintType printType) {
        this.printType = printType;
    }

    /**
     * Leaves text null, which suits types whose handling in BasePrinter never reads the text, such
     * as ChangeSize and ResetSize.
     */
    public PrintStuff(PrintType printType) {
        this.printType = printType;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written as its ordinal, with -1 for null, so reordering or inserting
        // PrintType constants changes the meaning of already parceled data.
        dest.writeInt(this.printType == null ? -1 : this.printType.ordinal());
        dest.writeString(this.text);
    }

    public PrintStuff(Parcel in) {
        // Fields are read in the same order that writeToParcel wrote them.
        int tmpPrintType = in.readInt();
        this.printType = tmpPrintType == -1 ? null : PrintType.values()[tmpPrintType];
        this.text = in.readString();
    }

    public static final Creator<PrintStuff> CREATOR = new Creator<PrintStuff>() {
        @Override
        public PrintStuff createFromParcel(Parcel source) {
            return new PrintStuff(source);
        }

        @Override
        public PrintStuff[] newArray(int size) {
            return new PrintStuff[size];
        }
    };
}

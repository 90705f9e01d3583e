/*
 * Holds the crop screen's on/off flag and its bar and title colors, and carries them across an
 * Android Parcel so they can travel in an Intent or Bundle.
 */
package com.md.libbaseui.support.pictureselect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

public class PictureCropParameterStyle implements Parcelable {

    public boolean cropEnabled;
    @ColorInt
    public int titleBarColor;
    @ColorInt
    public int statusBarColor;
    @ColorInt
    public int titleTextColor;
    @ColorInt
    public int navBarColor;//底部导航栏颜色

    public PictureCropParameterStyle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back
        // identically; the flag takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.cropEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.titleBarColor);
        dest.writeInt(this.statusBarColor);
        dest.writeInt(this.titleTextColor);
        dest.writeInt(this.navBarColor);
    }

    public PictureCropParameterStyle(Parcel in) {
        // Any nonzero byte reads as true; reordering or adding a field here without the same
        // change in writeToParcel shifts every later value.
        this.cropEnabled = in.readByte() != 0;
        this.titleBarColor = in.readInt();
        this.statusBarColor = in.readInt();
        this.titleTextColor = in.readInt();
        this.navBarColor = in.readInt();
    }

    public static final Parcelable.Creator<PictureCropParameterStyle> CREATOR = new Parcelable.Creator<PictureCropParameterStyle>() {
        @Override
        public PictureCropParameterStyle createFromParcel(Parcel source) {
            return new PictureCropParameterStyle(source);
        }

        @Override
        public PictureCropParameterStyle[] newArray(int size) {
            return new PictureCropParameterStyle[size];
        }
    };
}

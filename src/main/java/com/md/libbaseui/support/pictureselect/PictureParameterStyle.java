/*
 * Bundles the picture selector's options, such as selection limits, preview, compression and crop
 * switches, page size and animation mode, with the colors, drawable resource ids and texts of its
 * bars, folders and buttons. Every field is public and keeps its Java default of 0, false or null
 * until a caller sets it. writeToParcel and the Parcel constructor move every field through a
 * Parcel in one shared order, and CREATOR rebuilds instances from it, so the style can be passed
 * between components.
 */
package com.md.libbaseui.support.pictureselect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class PictureParameterStyle implements Parcelable {
    // control checkbox
    @ColorInt
    public int checkboxColor;

    @DrawableRes
    public int checkboxRes;

    @DrawableRes
    public int backArrowRes;

    //获取相册文件名
    public String albumFolderName;

    //是否开启压缩
    public boolean isCompressEnabled;

    //压缩质量
    public int compressQuality;
    //是否开启裁剪
    public boolean isCropEnabled;

    //设置相册 folder item 选中向右箭头
    @DrawableRes
    public int folderArrowRes;
    //设置相册选中icon
    @DrawableRes
    public int folderCheckRes;

    @DrawableRes
    public int cameraRes;

    /**
     * Although deprecated, it is still written and read at its own place in the parcel order, so
     * dropping it needs the same change on both sides.
     */
    @Deprecated
    @ColorInt
    public int titleColor;

    @DrawableRes
    public int titleBackRes;

    @DrawableRes
    public int arrowRes;

    @DrawableRes
    public int completeRes;

    public boolean showCamera;
    /**
     * Limits are copied as plain ints; this class sets no bounds on them.
     */
    public int maxSelectNum;
    public int maxVideoNum;
    public boolean enablePreview;
    /**
     * A separate flag from isCropEnabled; each is parceled as its own byte at a different place in
     * the sequence.
     */
    public boolean enableCrop;

    @DrawableRes
    public int selectedRes;

    @DrawableRes
    public int unselectedRes;

    @DrawableRes
    public int previewRes;
    public int previewPadding;
    @ColorInt
    public int previewHeaderColor;
    @ColorInt
    public int selectedColor;

    @ColorInt
    public int titleBarBackground;
    @ColorInt
    public int titleBarTextColor;
    @ColorInt
    public int statusBarColor;
    @ColorInt
    public int navBarColor;//底部导航栏颜色

    @ColorInt
    public int completeTextColor;

    @ColorInt
    public int bottomNavBackground;
    @ColorInt
    public int bottomNavTextColor;

    @DrawableRes
    public int bottomNavRes;

    /**
     * Text fields may be null; Parcel string writes and reads keep a null as null.
     */
    public String bottomNavText;
    @DrawableRes
    public int dividerRes;

    public String completeText;
    public String previewText;
    public String originalText;
    public String folderText;
    @ColorInt
    public int dividerColor;
    @ColorInt
    public int selectorBackground;
    public int animationMode;
    @ColorInt
    public int folderPrimaryColor;
    @ColorInt
    public int folderItemColor;

    //改变状态视图
    @DrawableRes
    public int loadingRes;
    public int pageSize;


    /**
     * Leaves every field at its Java default for the caller to fill in.
     */
    public PictureParameterStyle() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the contract with the Parcel constructor: booleans go as one byte each (1 true,
        // 0 false), colors and resource ids as ints, texts as strings. Reading back must follow
        // the same sequence, for example showCamera, enablePreview, enableCrop, then
        // titleBarBackground.
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enablePreview ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCrop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.titleBarBackground);
        dest.writeInt(this.titleBarTextColor);
        dest.writeInt(this.statusBarColor);
        dest.writeInt(this.navBarColor);
        dest.writeInt(this.maxSelectNum);
        dest.writeInt(this.titleColor);
        dest.writeInt(this.bottomNavBackground);
        dest.writeInt(this.maxVideoNum);
        // The first string in the sequence; a type mismatch between write and read at any step
        // misreads every later field.
        dest.writeString(this.albumFolderName);
        dest.writeInt(this.bottomNavTextColor);
        dest.writeInt(this.previewHeaderColor);
        dest.writeInt(this.selectedColor);
        dest.writeInt(this.checkboxColor);
        dest.writeInt(this.compressQuality);
        dest.writeInt(this.selectorBackground);
        dest.writeInt(this.pageSize);
        dest.writeString(this.completeText);
        dest.writeString(this.previewText);
        dest.writeInt(this.completeTextColor);
        dest.writeString(this.originalText);
        dest.writeString(this.folderText);
        dest.writeInt(this.folderItemColor);
        dest.writeInt(this.folderPrimaryColor);
        dest.writeInt(this.dividerColor);
        dest.writeInt(this.animationMode);
        dest.writeInt(this.backArrowRes);
        dest.writeInt(this.checkboxRes);
        dest.writeInt(this.cameraRes);
        dest.writeInt(this.folderArrowRes);
        dest.writeInt(this.folderCheckRes);
        dest.writeInt(this.titleBackRes);
        dest.writeByte(this.isCompressEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectedRes);
        dest.writeInt(this.unselectedRes);
        dest.writeInt(this.previewRes);
        dest.writeInt(this.previewPadding);
        dest.writeString(this.bottomNavText);
        dest.writeInt(this.bottomNavRes);
        dest.writeInt(this.completeRes);
        dest.writeInt(this.dividerRes);
        dest.writeInt(this.arrowRes);
        dest.writeByte(this.isCropEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.loadingRes);
    }

    public PictureParameterStyle(Parcel in) {
        // Any nonzero byte reads as true; a field added or moved here must be added or moved at
        // the same place in writeToParcel, since Parcel reads carry no names.
        this.showCamera = in.readByte() != 0;
        this.enablePreview = in.readByte() != 0;
        this.enableCrop = in.readByte() != 0;
        this.titleBarBackground = in.readInt();
        this.titleBarTextColor = in.readInt();
        this.statusBarColor = in.readInt();
        this.navBarColor = in.readInt();
        this.maxSelectNum = in.readInt();
        this.titleColor = in.readInt();
        this.bottomNavBackground = in.readInt();
        this.maxVideoNum = in.readInt();
        this.albumFolderName = in.readString();
        this.bottomNavTextColor = in.readInt();
        this.previewHeaderColor = in.readInt();
        this.selectedColor = in.readInt();
        this.checkboxColor = in.readInt();
        this.compressQuality = in.readInt();
        this.selectorBackground = in.readInt();
        this.pageSize = in.readInt();
        this.completeText = in.readString();
        this.previewText = in.readString();
        this.completeTextColor = in.readInt();
        this.originalText = in.readString();
        this.folderText = in.readString();
        this.folderItemColor = in.readInt();
        this.folderPrimaryColor = in.readInt();
        this.dividerColor = in.readInt();
        this.animationMode = in.readInt();
        this.backArrowRes = in.readInt();
        this.checkboxRes = in.readInt();
        this.cameraRes = in.readInt();
        this.folderArrowRes = in.readInt();
        this.folderCheckRes = in.readInt();
        this.titleBackRes = in.readInt();
        this.isCompressEnabled = in.readByte() != 0;
        this.selectedRes = in.readInt();
        this.unselectedRes = in.readInt();
        this.previewRes = in.readInt();
        this.previewPadding = in.readInt();
        this.bottomNavText = in.readString();
        this.bottomNavRes = in.readInt();
        this.completeRes = in.readInt();
        this.dividerRes = in.readInt();
        this.arrowRes = in.readInt();
        this.isCropEnabled = in.readByte() != 0;
        // Last value in the sequence, matching the final write.
        this.loadingRes = in.readInt();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to make typed arrays; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<PictureParameterStyle> CREATOR = new Creator<PictureParameterStyle>() {
        @Override
        public PictureParameterStyle createFromParcel(Parcel source) {
            return new PictureParameterStyle(source);
        }

        @Override
        public PictureParameterStyle[] newArray(int size) {
            return new PictureParameterStyle[size];
        }
    };
}

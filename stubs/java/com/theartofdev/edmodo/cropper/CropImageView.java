/*
 * The result holds only the two URIs, with none of the error, crop rectangle or rotation that the
 * library's result carries.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Android-Image-Cropper (not served here): only its crop result.
 */
public class CropImageView {

    /**
     * Where the cropped picture was written, and the picture it was cut from.
     */
    public static class CropResult implements Parcelable {
        private final Uri originalUri;
        private final Uri uri;

        public CropResult(Uri originalUri, Uri uri) {
            this.originalUri = originalUri;
            this.uri = uri;
        }

        protected CropResult(Parcel in) {
            originalUri = in.readParcelable(Uri.class.getClassLoader());
            uri = in.readParcelable(Uri.class.getClassLoader());
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
            @Override
            public CropResult createFromParcel(Parcel in) {
                return new CropResult(in);
            }

            @Override
            public CropResult[] newArray(int size) {
                return new CropResult[size];
            }
        };
    }
}

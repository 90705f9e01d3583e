/*
 * Gives the WebApp data source a clear operation backed by BaseKvCache's per-class MMKV store.
 * AccessTokenGroup is a Parcelable map from string keys to AccessToken, so a set of tokens can be
 * encoded as one value. Its Parcel constructor reads exactly what writeToParcel writes: an entry
 * count, then that many key and token pairs.
 */
package com.md.cloud.business.datasource.cache.mmkv;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.cloud.business.datasource.entity.AccessToken;

import java.util.HashMap;
import java.util.Map;

import datasource.WebAppDataSource;

public class WebAppKV extends BaseKvCache implements WebAppDataSource {
    @Override
    public void clear() {
        store.clearAll();
    }

    public static class AccessTokenGroup implements Parcelable {
        public static final Creator<AccessTokenGroup> CREATOR = new Creator<AccessTokenGroup>() {
            @Override
            public AccessTokenGroup createFromParcel(Parcel in) {
                return new AccessTokenGroup(in);
            }

            @Override
            public AccessTokenGroup[] newArray(int size) {
                return new AccessTokenGroup[size];
            }
        };
        public Map<String, AccessToken> tokens;

        /**
         * Leaves tokens null, so tokens must be assigned before writeToParcel, which calls
         * tokens.size().
         */
        public AccessTokenGroup() {

        }

        /**
         * Reads the count, then that many pairs. Pairs with a null key or token are dropped, so a
         * count of 3 with one null key gives a map of 2.
         */
        public AccessTokenGroup(Parcel in) {
            final int size = in.readInt();
            tokens = new HashMap<>(size);

            for (int i = 0; i < size; i++) {
                String key = in.readString();
                // Passing AccessToken's class loader lets readParcelable locate that class's
                // CREATOR.
                AccessToken value = in.readParcelable(AccessToken.class.getClassLoader());
                if (key != null && value != null) {
                    tokens.put(key, value);
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The size goes first so the reader knows how many pairs follow. HashMap iteration
            // order does not matter because the reader rebuilds a map.
            dest.writeInt(tokens.size());
            for (Map.Entry<String, AccessToken> entry : tokens.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }
}

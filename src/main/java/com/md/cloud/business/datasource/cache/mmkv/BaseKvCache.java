/*
 * Abstract base that gives each cache subclass its own MMKV store and a shared check for whether a
 * stored expiry timestamp has passed.
 */
package com.md.cloud.business.datasource.cache.mmkv;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class BaseKvCache {

    public static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss");
    /**
     * The ID is the runtime subclass name, so each subclass opens its own MMKV instance and
     * clearAll on one leaves the others intact.
     */
    public final MMKV store = MMKV.mmkvWithID(getClass().getName());

    /**
     * An empty or null date counts as expired. Any other value must match dateFormatter's pattern,
     * or DateTime.parse throws.
     */
    public static boolean isExpired(String date) {
        if (TextUtils.isEmpty(date)) {
            return true;
        }
        DateTime dateTime = DateTime.parse(date, dateFormatter);
        return dateTime.isBeforeNow();
    }
}

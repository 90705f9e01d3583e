/*
 * Shared static helpers: a haversine distance between two longitude/latitude points, string
 * joining, a per-pattern cache of per-thread date formatters, conversion of a JSON array to a
 * string list, and reading a whole input stream into a byte array. The date formatter cache is the
 * only shared state. It maps each pattern to one ThreadLocal, so each thread builds its own
 * formatter once per pattern.
 */
package cn.jpush.android.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class CommonUtils {
	private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> dateFormats =
			new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

	/**
	 * Arguments are longitude first, then latitude, in degrees. The factor converts degrees to
	 * radians and halves them, giving the half-angles the haversine formula needs, and doubling
	 * inside cos restores the full latitude. 12756274 is twice a 6378137 m earth radius, so the
	 * result is in meters, rounded to four decimals. Example: (0,0) to (0,1) gives
	 * asin(sin(0.008727)) × 12756274 ≈ 111319.49.
	 */
	public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
		double factor = Math.PI / 360;
		lat1 *= factor;
		lat2 *= factor;
		double latTerm = Math.pow(Math.sin((lat1 - lat2)), 2);
		double lonTerm = Math.pow(Math.sin((lon1 - lon2) * factor), 2);
		double result = latTerm + Math.cos(lat1 * 2) * Math.cos(lat2 * 2) * lonTerm;
		result = Math.asin(Math.sqrt(result));
		result *= 12756274.0D;
		return Math.round((result * 10000)) / 10000.0;
	}

	public static String join(Collection<String> params, String delimiter) {
		StringBuilder sb = new StringBuilder();

		for (String option : params) {
			sb.append(option);
			sb.append(delimiter);
		}

		// Every element is followed by the delimiter, so the trailing one is cut off, and an empty
		// collection gives "". For ["a","b"] and "," the builder holds "a,b," and becomes "a,b".
		if (sb.length() > 0) {
			sb.setLength(sb.length() - delimiter.length());
		}
		return sb.toString();
	}
	private static final Object lock = new Object();

	/**
	 * Double-checked locking: the lock-free get covers the common case, and the second get inside
	 * the lock stops two threads from both creating and storing a ThreadLocal for a new pattern.
	 */
	public static SimpleDateFormat getDateFormat(String datePattern) {
		ThreadLocal<SimpleDateFormat> dateFormat = dateFormats.get(datePattern);
		if (dateFormat == null) {
			synchronized (lock) {
				dateFormat = dateFormats.get(datePattern);
				if (dateFormat == null) {
					dateFormat = new DateFormatLocal(datePattern);
					dateFormats.put(datePattern, dateFormat);
				}
			}
		}
		// Each thread gets its own SimpleDateFormat, because one instance is not safe to share
		// across threads.
		return dateFormat.get();
	}

	public static class DateFormatLocal extends ThreadLocal<SimpleDateFormat> {
		private String pattern;

		public DateFormatLocal(String datePattern) {
			this.pattern = datePattern;
		}

		@Override
		public SimpleDateFormat initialValue() {
			return newDateFormat();
		}

		public SimpleDateFormat newDateFormat() {
			// The locale is fixed to English, so month and day names do not follow the device
			// locale.
			return new SimpleDateFormat(pattern, Locale.ENGLISH);
		}
	}
	/**
	 * JsonArray转换成ArrayList<String>
	 */
	public static ArrayList<String> toStringList(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		if (array == null || array.length() == 0) {
			return list;
		}

		// Empty strings are skipped, so the result can be shorter than the array.
		for (int i = 0; i < array.length(); i++) {
			String value = array.optString(i);
			if (!TextUtils.isEmpty(value)) {
				list.add(value);
			}
		}

		return list;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] readBytes(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("InputStream is null");
		}
		return readFully(is);
	}

	/**
	 * The stream is read in 1024-byte chunks until end of stream and is not closed here, so the
	 * caller keeps ownership of it.
	 */
	public static byte[] readFully(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("InputStream is null");
		}
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream() ;
			byte[] buffer = new byte[1024];
			int num;
			while ((num = is.read(buffer)) != -1) {
				bos.write(buffer, 0, num);
			}
			return bos.toByteArray();
		} finally {
			closeQuietly(bos);
		}
	}
}

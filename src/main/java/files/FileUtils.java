package files;

import android.content.Context;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * A named folder in the app's cache, made if it is missing.
     */
    public static File getDiskCacheDir(Context context, String name) {
        File dir = new File(getCacheDir(context), name);
        // Also makes the cache folder itself if needed; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    /**
     * The app's external cache when there is one, else its internal cache.
     */
    public static File getCacheDir(Context context) {
        // Null while shared storage isn't available, hence the internal fallback.
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }
}

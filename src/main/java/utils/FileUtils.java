package utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The file behind a Uri: a file Uri's own path, otherwise a copy of its content in the cache.
     */
    public static String getFilePath(Context context, Uri uri) {
        // File Uris come back as their path, without checking that the file exists.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Timestamped names keep earlier copies, which stay until the cache is cleared.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Any failure to open or copy, including an unopenable Uri, gives null.
            return null;
        }
        return copy.getAbsolutePath();
    }
}

package provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content Uri for one of the app's files, through its file provider.
 */
public final class FileProviderUtil {
    private FileProviderUtil() {
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its paths; otherwise an IllegalArgumentException is thrown.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}

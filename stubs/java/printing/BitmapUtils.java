package printing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Stand-in for the printer SDK's image helper.
 */
public class BitmapUtils {
    /**
     * A picture sent as base64, with or without its "data:image/...;base64," prefix.
     */
    public static Bitmap decodeBase64(String base64) {
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

/*
 * Shows a message as a short-duration toast; call it on a thread that has a Looper.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public final class MessageToaster {
    private MessageToaster() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

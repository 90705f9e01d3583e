/*
 * Builds a non-cancelable dialog in code: a vertical, centered layout with a spinner above a
 * message line, which setMessage fills or hides.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.DimensionUtils;

/**
 * A spinner with an optional message, shown while something loads.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context);
        // Back presses and outside taps cannot dismiss it, so whoever shows it must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels using the system density, e.g. 48 px at density 2.0.
        int padding = DimensionUtils.toPixels(24);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        layout.addView(messageText);
        setContentView(layout);
    }

    public LoadingDialog setMessage(String message) {
        messageText.setText(message);
        // Null hides the text view so no empty gap shows under the spinner; any other value, even
        // an empty one, keeps it visible.
        messageText.setVisibility(message == null ? TextView.GONE : TextView.VISIBLE);
        return this;
    }
}

package util;

import android.content.res.Resources;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    /**
     * dp to pixels on this screen.
     */
    public static int toPixels(int dp) {
        // Uses the system density; e.g. 24 dp at density 2.75 gives 66 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

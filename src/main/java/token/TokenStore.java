package token;

import android.content.Context;

/**
 * The token of the user logged in on this device, kept across launches.
 */
public final class TokenStore {
    private static final String PREFS = "token_store";

    private TokenStore() {
    }

    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background; reads right after still see the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }
}

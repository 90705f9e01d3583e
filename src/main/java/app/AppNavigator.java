package app;

import android.content.Context;

/**
 * Screens the web page and the login screen hand over to; the Application implements it.
 */
public interface AppNavigator {
    void onLoginSuccess(Context context);

    /**
     * Each screen is opened from the context the caller passes in.
     */
    void openPageOne(Context context);

    void openPageTwo(Context context);
}

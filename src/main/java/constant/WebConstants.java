package constant;

import network.AccountApiClient;

/**
 * BASE_URL is read once, when the class loads; later changes to the setting are not seen.
 */
public final class WebConstants {
    /**
     * Where the app's web pages are: the server of the "server.url" setting.
     */
    public static final String BASE_URL = AccountApiClient.getServerUrl();

    private WebConstants() {
    }
}

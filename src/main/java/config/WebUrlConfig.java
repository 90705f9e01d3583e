package config;

/**
 * The path of the message page, under WebConstants.BASE_URL.
 */
public class WebUrlConfig {
    private static final WebUrlConfig INSTANCE = new WebUrlConfig();
    /**
     * Relative path, joined to WebConstants.BASE_URL.
     */
    private String url = "pages/message.html";

    public static WebUrlConfig getInstance() {
        return INSTANCE;
    }

    public String getUrl() {
        return url;
    }
}

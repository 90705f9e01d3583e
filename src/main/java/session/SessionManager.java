/*
 * A process-wide singleton holding the access token, user id and login flag in memory only, so
 * they are lost when the process ends.
 */
package session;

/**
 * Who is logged in during this run of the app.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private String accessToken;
    private String userId;
    private boolean loggedIn;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}

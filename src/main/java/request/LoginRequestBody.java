/*
 * Holds the credentials of a password grant and turns them into a string map, the form
 * UserApi.login takes as its body.
 */
package request;

import java.util.HashMap;
import java.util.Map;

/**
 * The password grant the login call sends.
 */
public class LoginRequestBody {
    private final String username;
    private final String password;
    private final String clientId;
    private final String clientSecret;

    public LoginRequestBody(String username, String password, String clientId, String clientSecret) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /**
     * Builds a new map on each call, so callers may change it; null fields stay in it as null
     * values.
     */
    public Map<String, String> build() {
        Map<String, String> body = new HashMap<>();
        body.put("grant_type", "password");
        body.put("username", username);
        body.put("password", password);
        body.put("client_id", clientId);
        body.put("client_secret", clientSecret);
        return body;
    }
}

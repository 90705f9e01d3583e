/*
 * Builds the same token-sending Retrofit client, adding nothing to AccountApiClient.
 */
package network;

import datasource.LoginStore;

public class UserApiClient extends AccountApiClient {
    public UserApiClient(LoginStore loginStore) {
        super(loginStore);
    }
}

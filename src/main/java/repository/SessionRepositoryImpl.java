/*
 * Forwards the status request to the session API as a raw Observable. Unlike the other
 * repositories here, it applies no scheduler transformer.
 */
package repository;

import datasource.api.SessionApi;

import app.api.StatusApi;

import io.reactivex.Observable;

public class SessionRepositoryImpl implements StatusApi {

    public final SessionApi api;

    public SessionRepositoryImpl(SessionApi api) {
        this.api = api;
    }

    @Override
    public Observable getStatus() {
        return api.getStatus();
    }
}

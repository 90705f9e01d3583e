/*
 * Holds a FeedbackApi given at construction and defines no methods of its own.
 */
package repository;

import datasource.api.FeedbackApi;

import app.api.FeedbackRepository;

public class FeedbackRepositoryImpl implements FeedbackRepository {

    public final FeedbackApi api;

    public FeedbackRepositoryImpl(FeedbackApi api) {
        this.api = api;
    }
}

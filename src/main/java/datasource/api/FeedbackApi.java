/*
 * A Retrofit service interface with no declared endpoints, so no requests exist.
 */
package datasource.api;

public interface FeedbackApi {
}

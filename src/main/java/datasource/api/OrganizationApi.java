/*
 * A Retrofit service interface that declares no endpoints and so makes no requests.
 */
package datasource.api;

public interface OrganizationApi {
}

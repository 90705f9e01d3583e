/*
 * A Retrofit service interface with no endpoints declared, so no requests.
 */
package datasource.api;

public interface ServiceApi {
}

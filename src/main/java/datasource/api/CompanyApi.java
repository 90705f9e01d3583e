/*
 * A Retrofit service interface that declares no endpoints, so it offers no calls.
 */
package datasource.api;

public interface CompanyApi {
}

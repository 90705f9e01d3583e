/*
 * A Retrofit service interface declaring no endpoints, so it has no calls.
 */
package datasource.api;

public interface ReportApi {
}

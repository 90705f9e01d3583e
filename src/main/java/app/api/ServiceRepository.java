/*
 * Empty interface with no methods for implementers to provide.
 */
package app.api;

public interface ServiceRepository {
}

/*
 * Declares no methods; implementers have nothing to supply.
 */
package app.api;

public interface ReportRepository {
}

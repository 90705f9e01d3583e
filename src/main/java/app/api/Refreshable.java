/*
 * Declares a single no-argument refresh operation that implementers run on demand.
 */
package app.api;

public interface Refreshable {

	void refresh();
}

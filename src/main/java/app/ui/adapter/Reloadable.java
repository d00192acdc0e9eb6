/*
 * Declares a single reload operation with no arguments or result.
 */
package app.ui.adapter;

public interface Reloadable {

    void reload();
}

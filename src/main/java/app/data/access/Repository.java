package app.data.access;

/**
 * Marks the data-access interfaces the presenters depend on. It declares no members.
 */
public interface Repository {
}

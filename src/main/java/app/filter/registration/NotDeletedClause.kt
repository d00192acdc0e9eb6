/*
 * A fixed condition that keeps only rows whose Deleted column equals 0.
 */
package app.filter.registration;

public class NotDeletedClause : SqlClause("Deleted = 0")

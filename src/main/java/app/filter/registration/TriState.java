/*
 * A three-valued filter option; DO_NOT_CARE makes coordinateClause skip its condition.
 */
package app.filter.registration;

public enum TriState {
    DO_NOT_CARE,
    YES,
    NO
}

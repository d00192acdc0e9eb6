/*
 * The always-true 1=1 condition; and() drops it, while or() returns it.
 */
package app.filter.registration;

public class TrueClause : SqlClause("1=1")

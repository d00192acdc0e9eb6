/*
 * Builds an SQL EXISTS subquery that links an outer column to a subquery column, plus an optional
 * extra condition.
 */
package app.filter.registration;

public class ExistsClause : SqlClause {

    private val column: String

    private val subColumn: String

    private val subTable: String

    private val subClause: SqlClause

    /**
     * By default, ExistsClause("Id", "RegistrationId", "Forward") gives EXISTS (SELECT
     * RegistrationId FROM Forward WHERE Id=RegistrationId) with no arguments.
     */
    @JvmOverloads
    public constructor(columnName: String, subColumnName: String, subTable: String, subClause: SqlClause = TrueClause()) : super(
        "EXISTS (SELECT $subColumnName FROM $subTable WHERE " + SqlClause("$columnName=$subColumnName").and(subClause).clause + ")",
        subClause.arguments
    ) {
        this.column = columnName
        this.subColumn = subColumnName
        this.subTable = subTable
        this.subClause = subClause
    }
}

/*
 * Holds an SQL condition with its ? arguments. Combining two clauses wraps both texts in
 * parentheses and appends the arguments in placeholder order.
 */
package app.filter.registration;

public open class SqlClause(val clause: String, val arguments: List<Any> = emptyList()) {


    public open fun and(other: SqlClause): SqlClause {

        if (this is TrueClause)
            return other

        if (other is TrueClause)
            return this

        return SqlClause("(${clause} AND ${other.clause})", arguments + other.arguments)
    }

    public open fun or(other: SqlClause): SqlClause {

        // A TrueClause on either side makes the OR true overall.
        if (this is TrueClause)
            return this

        return if (other is TrueClause) other else SqlClause("(${clause} OR ${other.clause})", arguments + other.arguments)
    }
}

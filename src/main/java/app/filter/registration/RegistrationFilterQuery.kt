/*
 * Turns a RegistrationFilter into one parameterized WHERE clause for the Registration table. Each
 * private method reads a few filter fields and returns a SqlClause, which is TrueClause where the
 * filter asks for nothing. buildWhereClause ANDs them all, so unset parts vanish and arguments
 * stay in placeholder order. isOnlyForwards switches receiver, sender and status filtering from
 * the registration's own columns to Forward subqueries, and it also requires a Forward row.
 */
package app.filter.registration;

public class RegistrationFilterQuery

constructor(private val filter: RegistrationFilter) {
    // No deadline means no restriction. Otherwise both sides are reduced to local calendar dates,
    // so an ExecutionTo at any time on the deadline day still passes.
    private fun executionDateClause(): SqlClause {

        val depDate = filter.deadlineEndDate ?: return TrueClause()

        return SqlClause("date(ExecutionTo, 'localtime') <= date(?, 'localtime')", listOf(depDate.toString()))
    }

    // Binds each value by its toString() text, so ids and statuses compare as strings. A null
    // element becomes the text null.
    private fun textArguments(values: Iterable<*>): List<Any> = values.map { it.toString() }

    // Binds values unchanged but drops nulls, so placeholders() is computed from the filtered list
    // and the ? count still matches the arguments.
    private fun valueArguments(values: Iterable<*>): List<Any> = values.filterNotNull()

    // Gives one ? per argument, joined by commas: three arguments give ?,?,? and an empty list
    // gives an empty string.
    private fun placeholders(arguments: List<Any>): String = arguments.joinToString(",") { "?" }

    // The subquery is correlated on Registration.Id, so in forwards mode only registrations with
    // at least one Forward row remain.
    private fun forwardExistsClause(): SqlClause {
        return if (filter.isOnlyForwards) {
            SqlClause(" exists ( select 1 from Forward where Forward.RegistrationId = Registration.Id ) ")
        }
        else
            TrueClause()
    }

    private fun forwardOrStatusClause(): SqlClause {
        return if (filter.isOnlyForwards)
            forwardStatusClause()
        else
            statusClause()
    }

    // Group and category conditions are ANDed. An unset id contributes TrueClause, which and()
    // drops.
    private fun categoryClause(): SqlClause {

        val categoryGroupClause = filter.categoryGroupId?.let {
            SqlClause("CategoryGroupId = ?", listOf(it))
        } ?: TrueClause()

        val categoryClause = filter.categoryId?.let {

            /*
             *   Id |  ParentId
             *   1     null
             *   2     1
             *   3     2
             *   4     3
             */
            val clause1 = SqlClause("CategoryId = ?", listOf(it))

            // With the direct match, these subqueries reach the category and three levels of its
            // descendants: in the table above, id 1 matches categories 1 to 4, but a child of 4
            // would not match.
            val clause2 = SqlClause(
                "CategoryId IN (SELECT Id FROM Category WHERE ParentId = ?)",
                listOf(it)
            )
            val clause3 = SqlClause(
                "CategoryId IN (SELECT Id FROM Category WHERE ParentId IN (SELECT Id FROM Category WHERE ParentId = ?))",
                listOf(it)
            )

            val clause4 = SqlClause(
                "CategoryId IN (SELECT Id FROM Category WHERE ParentId IN (SELECT Id FROM Category WHERE ParentId IN (SELECT Id FROM Category WHERE ParentId = ?)))",
                listOf(it)
            )
            // Each part binds its own copy of the id, so the combined clause carries four equal
            // arguments, one per ?.
            clause1.or(clause2).or(clause3).or(clause4)

        } ?: TrueClause()

        return categoryGroupClause.and(categoryClause)
    }


    private fun coordinateClause(): SqlClause {

        return when (filter.onDrawing) {
            // Needs fileId whenever onDrawing is YES, because the !! throws if it is null. Only
            // non-deleted coordinates on that file count.
            TriState.YES -> {
                SqlClause(
                    "Id IN (SELECT RegistrationId FROM RegistrationCoordinate WHERE FileId = ? AND Deleted = 0)",
                    listOf(filter.fileId!!)
                )
            }

            // Excludes registrations with any non-deleted coordinate on any file, since fileId is
            // not consulted here.
            TriState.NO -> SqlClause("Id NOT IN (SELECT RegistrationId FROM RegistrationCoordinate WHERE Deleted = 0)")

            TriState.DO_NOT_CARE -> {
                TrueClause()
            }
        }
    }

    // User ids take precedence: when receiverUserIds is set, receiverCompanyIds is ignored. Users
    // match through the ForwardUser rows of any of the registration's forwards.
    private fun receiverClause(): SqlClause {
        return if (filter.receiverUserIds != null) {
            val userIds = textArguments(filter.receiverUserIds!!)
            SqlClause(
                "Id IN (SELECT RegistrationId FROM Forward WHERE Id IN (SELECT ForwardId FROM ForwardUser WHERE UserId IN (${placeholders(userIds)})))",
                userIds
            )

        } else
            if (filter.receiverCompanyIds != null) {
                val companyIds = valueArguments(filter.receiverCompanyIds)
                SqlClause(
                    "Id IN (SELECT RegistrationId FROM Forward WHERE ReceiverCompanyId IN (" +
                            "${placeholders(companyIds)}))",
                    companyIds
                )
            } else {
                TrueClause()
            }

    }

    // As in receiverClause, sender user ids win over sender company ids. Both are matched against
    // the columns of any Forward row of the registration.
    private fun senderClause(): SqlClause {
        return if (filter.senderUserIds != null) {
            val userIds = textArguments(filter.senderUserIds!!)
            SqlClause("Id IN (SELECT RegistrationId FROM Forward WHERE SenderUserId IN (${placeholders(userIds)}))", userIds)
        } else
            if (filter.senderCompanyIds != null) {
                val companyIds = valueArguments(filter.senderCompanyIds)
                SqlClause(
                    "Id IN (SELECT RegistrationId FROM Forward WHERE SenderCompanyId IN(" +
                            "${placeholders(companyIds)}))",
                    companyIds
                )
            } else {
                TrueClause()
            }
    }

    // A registration passes if any one of its forwards has a listed CurrentStatus.
    private fun forwardStatusClause(): SqlClause {
        return if (filter.forwardStatuses != null) {
            val statuses = textArguments(filter.forwardStatuses!!)
            SqlClause("Id IN (SELECT RegistrationId FROM Forward where CurrentStatus IN (${placeholders(statuses)}))", statuses)
        } else
            TrueClause()
    }

    // Returns TrueClause unless isIncludeProjectLevel is set. When it is set, a null
    // projectLevelId selects registrations with no project level, not all of them.
    private fun projectLevelClause(): SqlClause {
        if (filter.isIncludeProjectLevel) {
            return if (filter.projectLevelId != null) {
                if (filter.isSearchInProjectLevelRecursive) {
                    // Recursive search reaches the level, its children and its grandchildren,
                    // binding the id three times. Deeper descendants are not matched.
                    val clause1 = SqlClause("ProjectLevelId = ?", listOf(filter.projectLevelId))
                    val clause2 = SqlClause(
                        "ProjectLevelId IN (SELECT Id FROM ProjectLevel WHERE ParentId = ?)",
                        listOf(filter.projectLevelId)
                    )
                    val clause3 = SqlClause(
                        "ProjectLevelId IN (SELECT Id FROM ProjectLevel WHERE ParentId IN (SELECT Id FROM ProjectLevel WHERE ParentId = ?))",
                        listOf(filter.projectLevelId)
                    )
                    clause1.or(clause2).or(clause3)
                } else {

                    SqlClause("ProjectLevelId = ?", listOf(filter.projectLevelId))
                }
            } else
                SqlClause("ProjectLevelId IS NULL")

        } else {
            return TrueClause()
        }
    }

    private fun customerPropertyClause(): SqlClause {
        return if (filter.propertyId != null) {

            SqlClause("CustomerPropertyId = ?", listOf(filter.propertyId))

        } else
            TrueClause()
    }

    // Forwards mode filters by forward receivers. Otherwise it filters by assignment and
    // publication history on the registration itself.
    private fun assigneeClause(): SqlClause {
        return if (filter.isOnlyForwards) {
            receiverClause()
        } else historyClause()
    }

    private fun historyClause(): SqlClause {

        // Needs both receiver dates. The inner subquery picks the registration's newest Published,
        // Synced, non-deleted history row. The registration passes if that row's Created local day
        // lies in the range, with both ends inclusive.
        val historyClause =
            if (filter.receiverStartDate != null && filter.receiverEndDate != null) {
                SqlClause("Id IN (SELECT RegistrationId FROM RegistrationHistory " +
                        "WHERE date(Created, 'localtime') >= date(?, 'localtime') " +
                        "AND date(Created, 'localtime') <= date(?, 'localtime') " +
                        "AND Id IN (" +
                        "SELECT Id FROM RegistrationHistory WHERE RegistrationId = Registration.Id " +
                        "AND RegistrationHistoryType = 'Published' AND SyncState = 'Synced' AND Deleted = 0 ORDER BY Created DESC LIMIT 1" +
                        ")" +
                        " ORDER BY Created DESC" +
                        ")",
                    listOf(filter.receiverStartDate.toString(), filter.receiverEndDate.toString()))
            } else TrueClause()

        // Assigned user ids win over company ids. Users match through non-deleted
        // RegistrationAssignedUser rows, and companies match through the AssignedCompanyId column.
        val assigneesClause =

            if (filter.receiverUserIds != null) {
                val assignedIds = textArguments(filter.receiverUserIds!!)
                SqlClause(
                    "Id IN (SELECT RegistrationId FROM RegistrationAssignedUser WHERE Deleted = 0 AND UserId IN " +
                            "(${placeholders(assignedIds)}))",
                    assignedIds
                )
            } else

                if (filter.receiverCompanyIds != null) {
                    val companyIds = valueArguments(filter.receiverCompanyIds)
                    SqlClause(
                        "AssignedCompanyId " +
                                "IN (${placeholders(companyIds)})",
                        companyIds
                    )
                } else
                    TrueClause()

        return historyClause.and(assigneesClause)
    }

    private fun createdClause(): SqlClause {
        // The start date is inclusive and the end date exclusive, unlike the range in
        // historyClause, so equal start and end dates match nothing.
        val sdatesClause =
            if (filter.senderStartDate != null && filter.senderEndDate != null) {
                SqlClause("date(Created, 'localtime') >= date(?, 'localtime')", listOf(filter.senderStartDate.toString()))
                    .and(
                        SqlClause("date(Created, 'localtime') < date(?, 'localtime')", listOf(filter.senderEndDate.toString()))
                    )
            } else
                TrueClause()
        val sendersClause = if (filter.senderUserIds != null) {
            val userIds = textArguments(filter.senderUserIds!!)
            SqlClause("CreatedByUserId IN (${placeholders(userIds)})", userIds)
        } else if
            (filter.senderCompanyIds != null) {
            val companyIds = valueArguments(filter.senderCompanyIds)
            // A company filter matches registrations created by any user whose User row has one of
            // the company ids.
            SqlClause("CreatedByUserId IN (SELECT Id from User where CompanyId IN(${placeholders(companyIds)}))", companyIds)
        } else
            TrueClause()

        return sdatesClause.and(sendersClause)
    }

    private fun statusClause(): SqlClause {
        return if (filter.statuses != null) {
            val statuses = textArguments(filter.statuses!!)
            SqlClause("Status IN (${placeholders(statuses)})", statuses)
        } else
            TrueClause()
    }

    private fun typeClause(): SqlClause {
        return (if (filter.registrationType != null) SqlClause(
            "RegistrationType = ?",
            listOf(filter.registrationType)
        ) else TrueClause())
    }

    private fun senderOrCreatedClause(): SqlClause {
        return if (filter.isOnlyForwards) senderClause()
        else createdClause()

    }

    private fun idClause(): SqlClause {
        return filter.registrationId?.let {
            SqlClause("Id = ?", listOf(it))
        } ?: TrueClause()
    }

    // Starts from TrueClause and ANDs the parts in list order, so arguments follow the
    // placeholders left to right. NotDeletedClause is never TrueClause, so Deleted = 0 always
    // appears. If every part except typeClause is TrueClause, the result is (Deleted = 0 AND
    // RegistrationType = ?) with one argument.
    fun buildWhereClause(): SqlClause {

        val clauses = listOf(
            NotDeletedClause(),
            customerPropertyClause(),
            idClause(),
            projectLevelClause(),
            typeClause(),
            coordinateClause(),
            categoryClause(),
            assigneeClause(),
            senderOrCreatedClause(),
            executionDateClause(),
            forwardOrStatusClause(),
            forwardExistsClause()
        )

        var result: SqlClause = TrueClause()

        clauses.forEach { result = result.and(it) }

        return result
    }
}

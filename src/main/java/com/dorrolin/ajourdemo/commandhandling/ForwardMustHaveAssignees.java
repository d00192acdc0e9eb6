/*
 * Singleton rejection whose type is a readable sentence and whose key ends in
 * ForwardsMustHaveAssignees.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class ForwardMustHaveAssignees extends CommandResultRejected {

	public static final ForwardMustHaveAssignees INSTANCE = new ForwardMustHaveAssignees();

	private ForwardMustHaveAssignees() {
		super("Forwards must have assignees", "Domain.ConstraintViolation.ForwardsMustHaveAssignees", null);
	}
}

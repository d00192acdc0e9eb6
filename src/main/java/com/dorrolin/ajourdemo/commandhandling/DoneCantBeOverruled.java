/*
 * Singleton rejection whose type and key name the rule that a done state cannot be overruled by a
 * receiver state.
 */
package com.dorrolin.ajourdemo.commandhandling;

public final class DoneCantBeOverruled extends CommandResultRejected {
	public static final DoneCantBeOverruled INSTANCE = new DoneCantBeOverruled();

	private DoneCantBeOverruled() {
		super("DoneStateCannotBeOverruledWithReceiverState", "Domain.ConstraintViolation.DoneStateCannotBeOverruledWithReceiverState", null);
	}

}

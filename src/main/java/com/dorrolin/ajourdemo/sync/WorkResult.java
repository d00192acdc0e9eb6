/*
 * Outcome of a step or a whole sync, starting incomplete with an empty message. Setting a
 * non-empty message also sets the error flag, which a later empty message does not clear; a null
 * message throws.
 */
package com.dorrolin.ajourdemo.sync;

public class WorkResult {
	private boolean _complete = false;
	private boolean error = false;
	private String _errorMessage = "";

	public String getErrorMessage() {
		return _errorMessage;
	}

	public boolean hasError() { return error; }

	public boolean isComplete() {
		return _complete;
	}

	public void setComplete(boolean complete) {
		_complete = complete;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public void setErrorMessage(String errorMessage) {
		if (!errorMessage.isEmpty())
			setError(true);

		_errorMessage = errorMessage;
	}

}

/*
 * Holds the error fields that JsonCall reads from a non-200 response body and logs.
 */
package com.dorrolin.ajourdemo.sync.entities;

public class ErrorResponse {
	String message;
	String exception;
	String type;
	String stackTrace;
}

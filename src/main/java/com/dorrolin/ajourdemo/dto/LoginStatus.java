/*
 * Login outcome with a status message. After the no-arg constructor the Boolean flag is null, so
 * unboxing the result of isLoggedIn would throw a NullPointerException.
 */
package com.dorrolin.ajourdemo.dto;

public class LoginStatus {
    private Boolean _loggedIn;
    private String _statusMessage;

    public LoginStatus() {
    }

    public LoginStatus(Boolean loggedIn) {
        _loggedIn = loggedIn;
    }

    public Boolean isLoggedIn() {
        return _loggedIn;
    }

    public String getStatusMessage() {
        return _statusMessage;
    }

    public void setLoggedIn(Boolean value) {
        _loggedIn = value;
    }

    public void setStatusMessage(String value) {
        _statusMessage = value;
    }
}

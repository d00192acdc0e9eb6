/*
 * Outcome of a login attempt, a success flag and an error message, both null until their setters
 * are called.
 */
package com.dorrolin.ajourdemo.dto;

public class Login
{

    private String _errorMessage;
    private Boolean _loggedIn;

    public String get_errorMessage()
    {
        return _errorMessage;
    }

    public Boolean get_loggedIn()
    {
        return _loggedIn;
    }

    public void set_errorMessage(String value)
    {
        _errorMessage = value;
    }

    public void set_loggedIn(Boolean value)
    {
        _loggedIn = value;
    }

}

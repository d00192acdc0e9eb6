/*
 * Enumerates three states, ON, OFF and OVERRULED, with no extra data.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public enum RegistrationStatusButtonStates
{
    ON,
    OFF,
    OVERRULED
}

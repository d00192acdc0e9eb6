/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorrolin.ajourdemo.ui.activity;

class ActionSwitchMap
{
}

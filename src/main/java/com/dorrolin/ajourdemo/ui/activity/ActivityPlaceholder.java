/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dorrolin.ajourdemo.ui.activity;

class ActivityPlaceholder {}

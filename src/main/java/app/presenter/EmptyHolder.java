/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.presenter;

class EmptyHolder {
}

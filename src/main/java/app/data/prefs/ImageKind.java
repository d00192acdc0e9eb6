/*
 * Enumerates five image kinds; only their names and declaration order are defined here.
 */
package app.data.prefs;

public enum ImageKind {
    Thumbnail,
    Preview,
    Quality,
    Original,
    Clean
}

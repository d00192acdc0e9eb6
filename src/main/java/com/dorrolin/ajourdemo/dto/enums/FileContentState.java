/*
 * Two states that describe how a file's content changed.
 */
package com.dorrolin.ajourdemo.dto.enums;

public enum FileContentState {
    Updated, Augmented
}

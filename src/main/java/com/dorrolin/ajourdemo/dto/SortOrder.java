package com.dorrolin.ajourdemo.dto;

/**
 * How a file list is ordered: by name, by size, or by creation time.
 */
public enum SortOrder {
    Alphabetical,
    Size,
    Created
}

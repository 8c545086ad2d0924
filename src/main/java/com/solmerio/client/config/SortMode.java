package com.solmerio.client.config;

/**
 * Sort order setting; {@link #next()} toggles between {@link #ROW} and {@link #COLUMN}.
 */
public enum SortMode {
    ROW("Row"),
    COLUMN("Column");

    private final String displayName;

    SortMode(final String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return this.displayName;
    }

    public SortMode next() {
        return this == ROW ? COLUMN : ROW;
    }
}

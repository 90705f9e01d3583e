/*
 * Keeps one shared set of toolbar colours. newBuilder copies the current values into a Builder,
 * which a page can change without touching the shared defaults.
 */
package com.md.libbaseui.common.activity;

import android.graphics.Color;

/**
 * The app-wide look of a page's toolbar; each page starts from newBuilder().
 */
public class ToolbarConfig {
    private static final ToolbarConfig INSTANCE = new ToolbarConfig();

    /**
     * "#1E88E5" is parsed to an ARGB int once, when the shared instance is built.
     */
    public int backgroundColor = Color.parseColor("#1E88E5");
    public int titleColor = Color.WHITE;

    public static ToolbarConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Later edits to the shared fields reach only builders made after them.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        public int backgroundColor;
        public int titleColor;

        Builder(ToolbarConfig config) {
            backgroundColor = config.backgroundColor;
            titleColor = config.titleColor;
        }
    }
}

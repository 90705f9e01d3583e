package com.md.libbaseui.common.util;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isBlank(String text) {
        // null, "" and whitespace-only text such as "  " all count as blank.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Lets go of what the app holds for the whole process before it exits.
     */
    public static void cleanUp() {
        TtsUtils.shutdown();
    }
}

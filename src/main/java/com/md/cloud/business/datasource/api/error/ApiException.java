package com.md.cloud.business.datasource.api.error;

/**
 * A response whose code is not the success code.
 */
public class ApiException extends RuntimeException {
    /**
     * The response's code as the server sent it, kept as a string.
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

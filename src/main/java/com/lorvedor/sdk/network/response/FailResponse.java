package com.lorvedor.sdk.network.response;

/**
 * A refused request: the server's error code and message, and the data it sent with them.
 */
public class FailResponse<E> {
    private final String code;
    private final String message;
    private final E data;

    public FailResponse(String code, String message, E data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public E getData() {
        return data;
    }

    /** Carries a FailResponse through the stream's error channel. */
    public static class FailException extends RuntimeException {
        private final FailResponse<?> response;

        public FailException(FailResponse<?> response) {
            super(response.getCode() + ": " + response.getMessage());
            this.response = response;
        }

        public FailResponse<?> getResponse() {
            return response;
        }
    }
}

package com.networking.excetion;

/**
 * Thrown by an ApiParser for a body it cannot use; ApiRequest turns it into a Volley ParseError.
 */
public class ApiException extends Exception {

    /**
     * Only a message is carried; ApiRequest wraps the whole exception in a ParseError.
     */
    public ApiException(String message) {
        super(message);
    }
}

package com.alravik.android.exceptions;

/**
 * Thrown when parsed data lacks what an entity requires.
 */
public class InvalidEntityException extends Exception {

    public InvalidEntityException(String message) {
        super(message);
    }
}

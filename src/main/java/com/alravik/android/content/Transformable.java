package com.alravik.android.content;

import com.alravik.android.exceptions.InvalidEntityException;

/**
 * An entity that checks and completes itself after parsing.
 */
public interface Transformable {
    void transform() throws InvalidEntityException;
}

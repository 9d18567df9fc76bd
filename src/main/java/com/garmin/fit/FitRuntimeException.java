/*
 * Unchecked exception built from either a plain message or a wrapped IOException as its cause, so
 * callers need not declare checked I/O errors.
 */
package com.garmin.fit;

import java.io.IOException;

public final class FitRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 970213851171816735L;

    public FitRuntimeException(String message) {
        super(message);
    }

    public FitRuntimeException(IOException e) {
        super(e);
    }
}

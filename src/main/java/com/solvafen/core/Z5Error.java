/*
 * Holds an error response: an error string, a message and an optional list of per-item errors,
 * each null until set.
 */
package com.solvafen.core;

import java.util.List;

public class Z5Error {

    private String error;
    private String message;
    private List<Z5ErrorItem> errors;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Z5ErrorItem> getErrors() {
        return errors;
    }

    /**
     * Returns null when no item list is set; otherwise an index outside the list makes List.get
     * throw IndexOutOfBoundsException.
     */
    public Z5ErrorItem getErrorItem(int i) {
        return errors != null ? errors.get(i) : null;
    }

    public void setErrors(List<Z5ErrorItem> errors) {
        this.errors = errors;
    }
}

/*
 * An I/O exception that holds a list of messages and a code, which is -1 when none is known. Its
 * message is the list joined by commas, e.g. ["a","b"] gives "a,b"; the single-message constructor
 * stores a one-item list.
 */
package com.quickblox.core.error;

import com.quickblox.core.util.JoinUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ErrorResponseException extends IOException {

    private List<String> errors;
    private int code;

    public ErrorResponseException(String errorMessage) {
        super(errorMessage);
        errors = new ArrayList<String>(1);
        errors.add(errorMessage);
        code = -1;
    }

    public ErrorResponseException(int code, List<String> errors) {
        super(JoinUtils.join(errors, ","));
        this.errors = errors;
        this.code = code;
    }

    public ErrorResponseException(List<String> errors) {
        this(-1, errors);
    }

}

/*
 * Unchecked exception that carries an IError and takes its code as the message, so the error
 * passed in must not be null.
 */
package com.teldelio.beast.data.message;

/**
 * 业务异常, 携带错误
 */
public class ErrorException extends RuntimeException {

    private final IError error;

    public ErrorException(IError error) {
        super(error.getCode());
        this.error = error;
    }

    public IError getError() {
        return error;
    }

}

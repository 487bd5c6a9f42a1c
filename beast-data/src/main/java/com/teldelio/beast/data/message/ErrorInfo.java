/*
 * Concrete IError with settable fields; the no-arg constructor and setters let a JSON decoder fill
 * it, as ReturnResult's error field needs.
 */
package com.teldelio.beast.data.message;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 错误信息: 错误码与可读的错误消息
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class ErrorInfo implements IError {

    private String code;

    private String message;

    public ErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

}

/*
 * Either field may be null; hasError checks only error, so a success can still have null data.
 */
package com.teldelio.beast.data.message;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.lang.Nullable;

/**
 * 客户端读取的返回: Return 的 JSON 解码结果
 */
@Getter
@Setter
@ToString
public class ReturnResult<T> {

    @Nullable
    private ErrorInfo error;

    @Nullable
    private T data;

    public boolean hasError() {
        return error != null;
    }

}

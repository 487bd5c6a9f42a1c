package com.teldelio.beast.data.message;

/**
 * 异常提供
 *
 * @param <E>
 * @param <T>
 */
@FunctionalInterface
public interface ErrorSupplier<E, T extends IError> {

    
    /**
     * 获取异常
     *
     * @return
     */
    E get(T error);
    
}

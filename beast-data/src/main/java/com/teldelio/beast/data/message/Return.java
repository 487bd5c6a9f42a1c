/*
 * Wraps a response as either an error or data: Returns sets only the error for failures and only
 * the data for successes.
 */
package com.teldelio.beast.data.message;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.lang.Nullable;

/**
 * 返回
 */
@Getter
@Setter
@ToString
public class Return<T> implements Serializable {
	
	@Nullable
	private IError error;
	
	@Nullable
	private T data;
	
	private Return() { }
	
	protected Return(@Nullable IError error, @Nullable T data) {
		this.error = error;
		this.data = data;
	}

}

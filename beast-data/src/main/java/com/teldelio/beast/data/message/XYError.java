/*
 * Carries an error code and optional message arguments, and is the IError that IErrorOwner builds.
 */
package com.teldelio.beast.data.message;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * 异常
 *
 */
@Getter
@Setter
@ToString
public class XYError implements IError {
	
	/**
	 * 错误码
	 */
	private String code;

	/**
	 * 错误参数
	 */
	@Nullable
	private Object[] args;

	public XYError(@NonNull String code) {
		this.code = code;
	}

	public XYError(@NonNull String code, @Nullable Object[] args) {
		this.code = code;
		this.args = args;
	}

	/**
	 * Unlike the default in IError, codes match ignoring case, so "not_found" matches "NOT_FOUND",
	 * and a null argument gives false.
	 */
	@Override
	public boolean is(String errorCode) {
		return code.equalsIgnoreCase(errorCode);
	}
}

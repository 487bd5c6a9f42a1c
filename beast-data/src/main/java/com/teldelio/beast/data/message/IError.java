package com.teldelio.beast.data.message;

import java.io.Serializable;
import java.util.Objects;

/**
 * 业务异常
 *
 */
public interface IError extends Serializable {

	/**
	 * 业务异常码
	 * @return
	 */
	String getCode();

	/**
	 * 判断异常码是否相同
	 * @param code
	 * @return
	 */
	default boolean is(String code) {
		// Objects.equals lets a null code match a null argument instead of throwing.
		return Objects.equals(getCode(), code);
	}

}

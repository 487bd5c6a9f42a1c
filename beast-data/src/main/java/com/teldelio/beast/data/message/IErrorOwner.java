package com.teldelio.beast.data.message;

/**
 * 错误拥有者
 *
 */
public interface IErrorOwner {

	/**
	 * 获取错误码
	 * @return 错误码
	 */
	String getErrorCode();

	/**
	 * 创建 Return
	 * @return 返回
	 */
	default Return<?> toReturn() {
		// Passes an empty array rather than null, so these errors never carry null args.
		return toReturn(new Object[0]);
	}

	/**
	 * 创建Return
	 * @param args 错误参数
	 * @return 返回
	 */
	default Return<?> toReturn(Object... args) {
		return Returns.error(toError(args));
	}

	/**
	 * 创建错误
	 * @return
	 */
	default XYError toError() {
		return toError(new Object[0]);
	}

	/**
	 * 创建错误
	 * @param args 错误参数
	 * @return 错误
	 */
	default XYError toError(Object... args) {
		// The code is read from the owner on each call, and args are stored as given.
		return new XYError(getErrorCode(), args);
	}

	/**
	 * 创建异常
	 * @return 异常
	 */
	default ErrorException toException() {
		return toException(new Object[0]);
	}

	/**
	 * 创建异常
	 * @param args 错误参数
	 * @return 异常
	 */
	default ErrorException toException(Object... args) {
		return new ErrorException(toError(args));
	}

}

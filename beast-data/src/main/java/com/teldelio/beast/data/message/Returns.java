package com.teldelio.beast.data.message;

/**
 * 统一格式请求返回
 */
public class Returns {
	
	/**
	 * 返回错误
	 * @param error 错误信息
	 * @param <T>  数据类型
	 * @return Return
	 */
	public static <T> Return<T> error(IError error) {
		// A failed result always has null data.
		return new Return<>(error, null);
	}
	
	/**
	 * 返回成功
	 * @param body 数据
	 * @param <T>  数据类型
	 * @return Return
	 */
	public static <T> Return<T> ok(T body) {
		// With a null body, both error and data are null.
		return new Return<>(null, body);
	}

	/**
	 * 返回成功, 数据为 "ok"
	 * @return Return
	 */
	public static Return<String> ok() {
		return ok("ok");
	}
}

/*
 * Lists the shared error codes. Each constant's code is its own name, so SERVICE_BUSY.toError()
 * yields an XYError with code "SERVICE_BUSY".
 */
package com.teldelio.beast.data.message;

/**
 * 标准错误值
 */
public enum StandardErrors implements IErrorOwner {

	SERVICE_UNAVAILABLE,

	SERVICE_BUSY,

	SERVICE_INTERNAL_ERROR,

	PARAMETER_MISSING,

	PARAMETER_TYPE_MISMATCH,

	UNKNOWN_ERROR,

	BAD_PARAMETER,

	UNAUTHENTICATED,

	UNAUTHORIZED,

	FORBIDDEN,

	NOT_FOUND,

	HTTP_MEDIA_TYPE_NOT_ACCEPTABLE,

	HTTP_REQUEST_METHOD_NOT_SUPPORTED,

	XYTOKEN_INVALID,
	;

	private String errorCode;

	StandardErrors() {
		this.errorCode = name();
	}

	StandardErrors(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Looks a constant up by its exact name and throws IllegalArgumentException if the name is
	 * unknown.
	 */
	public static StandardErrors valueOfMessage(String message) {
		return StandardErrors.valueOf(message);
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

}

/*
 * Resolves Spring MVC handler arguments that carry a subclass-chosen annotation, taking the value
 * from a named cookie. resolveArgument unwraps an Optional parameter and calls resolveValue, which
 * reads and URL-decodes the cookie and passes the string to the subclass's resolveToken. A null
 * result calls handleMissingValue when the annotation says required and the parameter is not
 * Optional, and then a primitive boolean becomes false. When a binder factory is given, the value
 * is converted to the declared parameter type, and conversion failures are rethrown as
 * method-argument exceptions.
 */
package com.teldelio.beast.token.web;

import java.lang.annotation.Annotation;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.ConversionNotSupportedException;
import org.springframework.beans.TypeMismatchException;
import org.springframework.core.MethodParameter;
import org.springframework.lang.Nullable;
import org.springframework.util.Assert;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.annotation.MethodArgumentConversionNotSupportedException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.util.UrlPathHelper;
import org.springframework.web.util.WebUtils;

/** 从Cookie中解析Token的参数解析器 */
public abstract class AbstractTokenArgumentResolver<A extends Annotation> implements HandlerMethodArgumentResolver {
	private static final Logger log = LoggerFactory.getLogger(AbstractTokenArgumentResolver.class);
	
	/**
	 * Used only to URL-decode the raw cookie value with the request's character encoding.
	 */
	private UrlPathHelper urlPathHelper = new UrlPathHelper();

	private Class<A> annotationClass;
	private String cookieName;

	/**
	 * @param cookieName
	 *            存放Token的Cookie名称
	 * @param annotationClass
	 *            标记参数的注解类型
	 */
	public AbstractTokenArgumentResolver(String cookieName, Class<A> annotationClass) {
		this.annotationClass = annotationClass;
		this.cookieName = cookieName;
	}

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		return parameter.hasParameterAnnotation(annotationClass);
	}
	
	/** Token是否必需 */
	public abstract boolean isRequired(A annotation);

	@Override
	public Object resolveArgument(MethodParameter parameter, @Nullable ModelAndViewContainer mavContainer,
			NativeWebRequest webRequest, @Nullable WebDataBinderFactory binderFactory) throws Exception {
		A annotation = parameter.getParameterAnnotation(annotationClass);
		Assert.state(annotation != null, "No " + annotationClass.getSimpleName() + " annotation");

		// Parameter names can be unavailable at runtime, so an empty name stands in as the
		// binder's object name and the name in conversion errors.
		String name = parameter.getParameterName();
		if (name == null) {
			name = "";
		}
		
		// For an Optional<T> parameter this points at T, so the token is resolved against the
		// inner type.
		MethodParameter nestedParameter = parameter.nestedIfOptional();
		Object arg = resolveValue(nestedParameter, webRequest);
		
		if (arg == null) {
			// An Optional parameter is never reported as missing, and only a required non-Optional
			// parameter reaches the subclass, which is expected to throw.
			if (isRequired(annotation) && !nestedParameter.isOptional()) {
				handleMissingValue(parameter);
			}
			// A primitive boolean cannot hold null, so it gets false, and any other type keeps
			// null.
			arg = handleNullValue(arg, nestedParameter.getNestedParameterType());
		}
		
		if (binderFactory != null) {
			WebDataBinder binder = binderFactory.createBinder(webRequest, null, name);
			try {
				// Converts to the outer declared type, not the nested one used during resolution.
				arg = binder.convertIfNecessary(arg, parameter.getParameterType(), parameter);
			}
			catch (ConversionNotSupportedException ex) {
				throw new MethodArgumentConversionNotSupportedException(arg, ex.getRequiredType(),
						name, parameter, ex.getCause());
			}
			catch (TypeMismatchException ex) {
				throw new MethodArgumentTypeMismatchException(arg, ex.getRequiredType(),
						name, parameter, ex.getCause());
			}
		}

		return arg;
	}

	protected abstract void handleMissingValue(MethodParameter parameter) throws ServletRequestBindingException;
	
	@Nullable
	private Object handleNullValue(@Nullable Object value, Class<?> paramType) {
		if (value == null) {
			if (Boolean.TYPE.equals(paramType)) {
				return Boolean.FALSE;
			}
		}
		return value;
	}
	
	/** 解析Token */
	protected abstract Object resolveToken(MethodParameter parameter, String tokenString) throws ServletRequestBindingException;
	
	@Nullable
	private Object resolveValue(MethodParameter parameter, NativeWebRequest webRequest) throws ServletRequestBindingException {
		HttpServletRequest servletRequest = webRequest.getNativeRequest(HttpServletRequest.class);
		Assert.state(servletRequest != null, "No HttpServletRequest");
		// A request without this cookie returns null here and never reaches resolveToken.
		Cookie cookieValue = WebUtils.getCookie(servletRequest, cookieName);
		if (cookieValue == null) {
			return null;
		}
		String tokenString = urlPathHelper.decodeRequestString(servletRequest, cookieValue.getValue());
		return resolveToken(parameter, tokenString);
	} 
}

/*
 * Spring Security entry point for requests that fail authentication. It stores the standard
 * unauthenticated error code in the request under ServerExchangeUtils' error and message
 * attributes, then sends a 401 with the standard reason phrase through the servlet error
 * mechanism.
 */
package com.teldelio.beast.security.authentication.servlet.error;

import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.web.support.ServerExchangeUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

public class ClientSignatureAuthenticationEntryPoint implements AuthenticationEntryPoint {

	@Override
	public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException)
			throws IOException, ServletException {
		request.setAttribute(ServerExchangeUtils.ERROR_ATTR, StandardErrors.UNAUTHENTICATED.getErrorCode());
		request.setAttribute(ServerExchangeUtils.MESSAGE_ATTR, StandardErrors.UNAUTHENTICATED.getErrorCode());
		// The attributes must be set before sendError, because sendError commits the response and
		// whatever handles the error dispatch reads them from the request.
		response.sendError(HttpStatus.UNAUTHORIZED.value(), HttpStatus.UNAUTHORIZED.getReasonPhrase());
	}

}

package com.teldelio.beast.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldelio.beast.security.authentication.servlet.error.ClientSignatureAuthenticationEntryPoint;
import com.teldelio.beast.web.support.ServerExchangeUtils;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.BadCredentialsException;

class ClientSignatureAuthenticationEntryPointTest {

    @Test
    void answers401WithTheUnauthenticatedCode() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        new ClientSignatureAuthenticationEntryPoint().commence(request, response, new BadCredentialsException("bad signature"));
        assertThat(response.getStatus()).isEqualTo(401);
        assertThat(response.getErrorMessage()).isEqualTo("Unauthorized");
        assertThat(request.getAttribute(ServerExchangeUtils.ERROR_ATTR)).isEqualTo("UNAUTHENTICATED");
        assertThat(request.getAttribute(ServerExchangeUtils.MESSAGE_ATTR)).isEqualTo("UNAUTHENTICATED");
    }
}

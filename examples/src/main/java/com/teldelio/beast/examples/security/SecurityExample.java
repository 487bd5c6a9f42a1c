/*
 * Runs a servlet app on port 8091 whose single endpoint needs authentication. The nested Security
 * configuration hands unauthenticated requests to ClientSignatureAuthenticationEntryPoint.
 * ExamplesTest starts it on a random port.
 */
package com.teldelio.beast.examples.security;

import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;
import com.teldelio.beast.security.authentication.servlet.error.ClientSignatureAuthenticationEntryPoint;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Security (beast-security): an app whose unauthenticated requests are answered by
 * ClientSignatureAuthenticationEntryPoint, rendered by the web error stack (beast-web) as 401 with the
 * UNAUTHENTICATED code. Try: curl -i 127.0.0.1:8091/api/hello
 */
@SpringBootApplication
@RestController
public class SecurityExample {

    @Configuration
    public static class Security extends WebSecurityConfigurerAdapter {
        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // /error is left open so the error dispatch that renders the 401 body is not itself
            // sent back through authentication; every other path needs an authenticated user.
            http.authorizeRequests().antMatchers("/error").permitAll().anyRequest().authenticated()
                    .and().exceptionHandling().authenticationEntryPoint(new ClientSignatureAuthenticationEntryPoint());
        }
    }

    @GetMapping("/api/hello")
    public Return<String> hello() {
        return Returns.ok("hello");
    }

    public static SpringApplicationBuilder application() {
        // A --server.port argument overrides this value, because the builder's properties are only
        // defaults.
        return new SpringApplicationBuilder(SecurityExample.class).properties("server.port=8091");
    }

    public static void main(String[] args) {
        application().run(args);
    }
}

/*
 * Declares a Spring Cloud OpenFeign client bound to the service registered as "beast-sns-xunlei".
 * Each method issues a GET under /api/apps/{app} and unwraps the JSON reply into a ReturnResult.
 */
package com.teldelio.beast.sns.xunlei.client;

import com.teldelio.beast.data.message.ReturnResult;
import com.teldelio.beast.sns.xunlei.client.dto.XLUserCredential;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("beast-sns-xunlei")
@Service
public interface SNSXunleiClient {

    /**
     * The app argument fills the {app} path segment, and redirectUri travels as a query parameter.
     */
    @GetMapping("/api/apps/{app}/authorize-url")
    ReturnResult<String> authorizeUrl(
            @PathVariable String app,
            @RequestParam(value = "redirectUri") String redirectUri);

    /**
     * Sends code as a query parameter and maps the payload into XLUserCredential.
     */
    @GetMapping("/api/apps/{app}/user-credential")
    ReturnResult<XLUserCredential> getUserCredential(
            @PathVariable String app,
            @RequestParam(value = "code") String code);

}

/*
 * Declares an OpenFeign HTTP client for the beast-admin-organ service, and every request path it
 * sends starts with /api.
 */
package com.teldelio.beast.admin.organ;

import com.teldelio.beast.data.message.ReturnResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Service
@FeignClient(value = "beast-admin-organ", path = "/api")
public interface OrganClient {

    /**
     * Sends GET /api/user/{uid}/authenticate and decodes the response body into a ReturnResult.
     */
    @GetMapping("/user/{uid}/authenticate")
    public ReturnResult<Object> authenticate(@PathVariable("uid") long uid);
}

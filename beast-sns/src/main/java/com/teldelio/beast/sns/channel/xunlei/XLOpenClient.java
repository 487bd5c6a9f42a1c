/*
 * Declares a GET call to /auth2/token that exchanges an authorization code, together with the
 * client id, client secret and redirect URI, for a GetUserCredential. The AddParameter annotation
 * on the method adds a fixed grant_type=authorization_code field to the request.
 */
package com.teldelio.beast.sns.channel.xunlei;

import com.teldelio.beast.sns.channel.xunlei.annotation.AddParameter;
import com.teldelio.beast.sns.channel.xunlei.model.GetUserCredential;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface XLOpenClient {

    /**
     * 获取 code 对应的用户凭证
     *
     * @param code code
     * @return 用户凭证
     */
    @GetMapping("/auth2/token")
    @AddParameter(name = "grant_type", value = "authorization_code")
    GetUserCredential getUserCredential(
            @RequestParam("code") String code,
            @RequestParam("client_id") String clientId,
            @RequestParam("client_secret") String clientSecret,
            @RequestParam("redirect_uri") String redirectUri
    );

}

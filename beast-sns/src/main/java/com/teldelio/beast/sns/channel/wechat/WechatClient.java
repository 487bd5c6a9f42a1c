/*
 * Declares the HTTP calls made to the Wechat platform as annotated interface methods with no
 * bodies. Spring mapping annotations give each request's relative path, its query parameters and,
 * for POST calls, a JSON body, and AddParameter adds one fixed query parameter. Since the paths
 * are relative, the base address must come from whatever turns this interface into a working
 * client. The usual order is to fetch a credential with getCredential and pass it as access_token
 * to the other calls. getUserCredential, refreshToken and auth serve the per-user OAuth path
 * instead.
 */
package com.teldelio.beast.sns.channel.wechat;

import com.teldelio.beast.sns.channel.wechat.annotation.AddParameter;
import com.teldelio.beast.sns.channel.wechat.model.AbstractGroupMessage;
import com.teldelio.beast.sns.channel.wechat.model.CreateMenu;
import com.teldelio.beast.sns.channel.wechat.model.ErrorMessage;
import com.teldelio.beast.sns.channel.wechat.model.GetClientCredential;
import com.teldelio.beast.sns.channel.wechat.model.GetMenu;
import com.teldelio.beast.sns.channel.wechat.model.GetTicket;
import com.teldelio.beast.sns.channel.wechat.model.GetUserCredential;
import com.teldelio.beast.sns.channel.wechat.model.GetUserInfo;
import com.teldelio.beast.sns.channel.wechat.model.MessageTemplateIndustry;
import com.teldelio.beast.sns.channel.wechat.model.MessageTemplateSend;
import com.teldelio.beast.sns.channel.wechat.model.TemplateIdResponse;
import com.teldelio.beast.sns.channel.wechat.model.WeixinUserList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface WechatClient {

    // 获取 Client 级别的 Credential
    @AddParameter(name = "grant_type", value = "client_credential")
    @GetMapping("/cgi-bin/token")
    GetClientCredential getCredential(@RequestParam(name = "appid") String appId,
                                      @RequestParam(name = "secret") String appSecret);

    // 获取 API JSAPI 接口调用凭证
    @GetMapping("/cgi-bin/getticket")
    GetTicket getTicket(@RequestParam(name = "access_token") String credential,
                        @RequestParam(name = "type") String type);

    // 获取 user 级别的 Credential
    // API 需要使用 grant_type = authorization_code
    @AddParameter(name = "grant_type", value = "authorization_code")
    @GetMapping("/sns/oauth2/access_token")
    GetUserCredential getUserCredential(@RequestParam(name = "appid") String appId,
                                        @RequestParam(name = "secret") String appSecret,
                                        @RequestParam(name = "code") String code);

    /**
     * The fixed grant_type=refresh_token is added, and unlike getUserCredential no secret or code
     * is sent. The result uses the same GetUserCredential type, so a refreshed credential is read
     * exactly like the first one.
     */
    @AddParameter(name = "grant_type", value = "refresh_token")
    @GetMapping("/sns/oauth2/refresh_token")
    GetUserCredential refreshToken(@RequestParam(name = "appid") String appId,
                                   @RequestParam(name = "refresh_token") String refreshToken);

    // 获取用户基础信息
    @GetMapping("/cgi-bin/user/info")
    GetUserInfo getUserInfo(@RequestParam(name = "access_token") String accessToken,
                            @RequestParam(name = "openid") String openId,
                            @RequestParam(name = "lang") String lang);

    // 检测 user credential 是否有效
    @GetMapping("/sns/auth")
    ErrorMessage auth(@RequestParam(name = "access_token") String accessToken,
                      @RequestParam(name = "openid") String openId);

    // 获取菜单
    @GetMapping("/cgi-bin/menu/get")
    GetMenu getMenu(@RequestParam(name = "access_token") String accessToken);

    // 删除菜单
    @GetMapping("cgi-bin/menu/delete")
    ErrorMessage deleteMenu(@RequestParam(name = "access_token") String accessToken);

    // 创建菜单
    @PostMapping("/cgi-bin/menu/create")
    ErrorMessage createMenu(@RequestParam(name = "access_token") String accessToken,
                             @RequestBody CreateMenu menuRequest);

    // 设置模版消息行业
    @PostMapping("/cgi-bin/template/api_set_industry")
    ErrorMessage setIndustry(@RequestParam(name = "access_token") String accessToken,
                             @RequestBody MessageTemplateIndustry industry);

    // 获取模板 ID
    @GetMapping("/cgi-bin/template/get_all_private_template")
    TemplateIdResponse getTemplateId(@RequestParam(name = "access_token") String accessToken);

    // 发送模版消息
    @PostMapping("/cgi-bin/message/template/send")
    ErrorMessage sendTemplateMessage(@RequestParam(name = "access_token") String accessToken,
                                     @RequestBody MessageTemplateSend message);

    // 根据标签群发
    @PostMapping("/cgi-bin/message/mass/sendall")
    ErrorMessage sendGroupMessage(@RequestParam(name = "access_token") String accessToken,
                                         @RequestBody AbstractGroupMessage message);

    // 获取用户列表
    @GetMapping("/cgi-bin/user/get")
    WeixinUserList getUsers(@RequestParam(name = "access_token") String accessToken);

}

package com.teldelio.beast.sns.wechat.api;

import com.teldelio.beast.sns.wechat.api.annotation.AddParameter;
import com.teldelio.beast.sns.wechat.api.model.AbstractGroupMessage;
import com.teldelio.beast.sns.wechat.api.model.CreateMenu;
import com.teldelio.beast.sns.wechat.api.model.ErrorMessage;
import com.teldelio.beast.sns.wechat.api.model.GetClientCredential;
import com.teldelio.beast.sns.wechat.api.model.GetMenu;
import com.teldelio.beast.sns.wechat.api.model.GetTicket;
import com.teldelio.beast.sns.wechat.api.model.GetUserCredential;
import com.teldelio.beast.sns.wechat.api.model.GetUserInfo;
import com.teldelio.beast.sns.wechat.api.model.MessageTemplateIndustry;
import com.teldelio.beast.sns.wechat.api.model.MessageTemplateSend;
import com.teldelio.beast.sns.wechat.api.model.TemplateIdResponse;
import com.teldelio.beast.sns.wechat.api.model.WeixinUserList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 微信API访问
 */

public interface WeiXinClient {
    /**
     * 获取access_token
     *
     * @param appid  微信id
     * @param secret 密钥
     * @return 客户端证书
     */
    @GetMapping("/cgi-bin/token")
    @AddParameter(name = "grant_type", value = "client_credential")
    GetClientCredential getCredential(@RequestParam(name = "appid") String appid, @RequestParam(name = "secret") String secret);

    /**
     * 获取ticket
     *
     * @param accessToken 客户端票据
     * @param type        固定值"jsapi"
     * @return 微信Js的ticket凭证
     */
    @GetMapping("/cgi-bin/getticket")
    GetTicket getTicket(@RequestParam(name = "access_token") String accessToken, @RequestParam(name = "type") String type);

    /**
     * 根据用户请求code获取票据
     *
     * @param appid  微信id
     * @param secret 密钥
     * @param code   用户页面请求的code
     * @return 用户凭证
     */
    @GetMapping("/sns/oauth2/access_token")
    @AddParameter(name = "grant_type", value = "authorization_code")
    GetUserCredential getUserCredential(@RequestParam(name = "appid") String appid
            , @RequestParam(name = "secret") String secret
            , @RequestParam(name = "code") String code);

    /**
     * 根据刷新刷新票据
     *
     * @param appid        微信id
     * @param refreshToken 旧票据
     * @return 新的用户凭证
     */
    @GetMapping("/sns/oauth2/refresh_token")
    @AddParameter(name = "grant_type", value = "refresh_token")
    GetUserCredential refreshToken(@RequestParam(name = "appid") String appid, @RequestParam(name = "refresh_token") String refreshToken);

    /**
     * 获取用户信息
     *
     * @param accessToken 用户票据
     * @param openid      用户id
     * @param lang        zh_CN、zh_TW、en，语言类型
     * @return 用户信息
     */
    @GetMapping("/cgi-bin/user/info")
    GetUserInfo getUserInfo(@RequestParam(name = "access_token") String accessToken
            , @RequestParam(name = "openid") String openid
            , @RequestParam(name = "lang") String lang);

    /**
     * 用户票据校验
     *
     * @param accessToken 用户票据
     * @param openId      用户id
     * @return 无errCode是校验成功
     */
    @GetMapping("/sns/auth")
    ErrorMessage auth(@RequestParam(name = "access_token") String accessToken
            , @RequestParam(name = "openid") String openId);

    /**
     * 获取菜单信息
     *
     * @param accessToken 微信票据
     * @return 当前启用的菜单定义信息
     */
    @GetMapping("/cgi-bin/menu/get")
    GetMenu getMenu(@RequestParam(name = "access_token") String accessToken);

    /**
     * 删除菜单
     *
     * @param accessToken 微信票据
     * @return 无errCode是成功，否则为失败
     */
    @GetMapping("cgi-bin/menu/delete")
    ErrorMessage deleteMenu(@RequestParam(name = "access_token") String accessToken);

    /**
     * 创建菜单
     *
     * @param accessToken 微信票据
     * @param menu        菜单新
     * @return 无errCode是成功，否则为失败
     */
    @PostMapping("/cgi-bin/menu/create")
    ErrorMessage createMenu(@RequestParam(name = "access_token") String accessToken, @RequestBody CreateMenu menu);

    /**
     * 设置所属行业
     *
     * @param accessToken  微信票据
     * @param indistryInfo 行业信息
     * @return 无errCode是成功，否则为失败
     */
    @PostMapping("/cgi-bin/template/api_set_industry")
    ErrorMessage setIndustry(@RequestParam(name = "access_token") String accessToken, @RequestBody MessageTemplateIndustry indistryInfo);

    /**
     * 获取模板ID
     *
     * @param accessToken 微信票据
     * @return 模板消息Id对的列表
     */
    @GetMapping("/cgi-bin/template/get_all_private_template")
    TemplateIdResponse getTemplateId(@RequestParam(name = "access_token") String accessToken);

    /**
     * 发送模板消息
     *
     * @param accessToken 微信票据
     * @param message     模板消息内容对象
     * @return 无errCode是成功，否则为失败
     */
    @PostMapping("/cgi-bin/message/template/send")
    ErrorMessage sendTemplateMessage(@RequestParam(name = "access_token") String accessToken, @RequestBody MessageTemplateSend message);

    /**
     * 发送群发信息
     *
     * @param accessToken 微信票据
     * @param groupMessage     消息主体
     */
    @PostMapping("/cgi-bin/message/mass/sendall")
    ErrorMessage sendGroupMessage(@RequestParam(name = "access_token") String accessToken, @RequestBody AbstractGroupMessage groupMessage);

    /**
     * 获取关注者openid列表
     *
     * @param accessToken 微信票据
     * @return 关注者openid列表
     */
    @GetMapping("/cgi-bin/user/get")
    WeixinUserList getUsers(@RequestParam(name = "access_token") String accessToken);
}

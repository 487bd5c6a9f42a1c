/*
 * Checks two SNS helpers without any context: the XLAuthorizeURL builder that assembles an
 * authorization link, and Jackson reading of wechat reply models, where errcode and errmsg decide
 * hasError and getErrMsg.
 */
package com.teldelio.beast.sns;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldelio.beast.sns.channel.wechat.model.WeixinUserList;
import com.teldelio.beast.sns.channel.xunlei.support.XLAuthorizeURL;
import com.teldelio.beast.sns.wechat.api.model.GetTicket;

import org.junit.jupiter.api.Test;

class SnsTest {

    @Test
    void xunleiAuthorizeUrlEncodesTheRedirectAndDefaultsTheGrantType() {
        // The redirect URI is percent-encoded as one query value. With no grantType set, the
        // builder still emits grant_type=code. Parameters come in the order client_id,
        // redirect_uri, grant_type, state.
        assertThat(XLAuthorizeURL.builder().clientId("app1").redirectUri("https://a.example/cb?x=1&y=2").state("s").build())
                .isEqualTo("https://open-api-auth.xunlei.com/platform?client_id=app1"
                        + "&redirect_uri=https%3A%2F%2Fa.example%2Fcb%3Fx%3D1%26y%3D2&grant_type=code&state=s");
        // wap is placed between grant_type and state, and a state that was never set is rendered
        // as the literal text null.
        assertThat(XLAuthorizeURL.builder().clientId("app1").redirectUri("https://a.example").wap("1")
                .grantType(XLAuthorizeURL.GrantType.CODE).build())
                .endsWith("&grant_type=code&wap=1&state=null");
        // Omitting redirectUri makes build() throw NullPointerException.
        assertThatThrownBy(() -> XLAuthorizeURL.builder().clientId("app1").build()).isInstanceOf(NullPointerException.class);
    }

    @Test
    void wechatModelsReadErrcodeAndErrmsg() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // A nonzero errcode with no ticket fields yields hasError true and exposes errmsg.
        GetTicket failed = mapper.readValue("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}", GetTicket.class);
        assertThat(failed.hasError()).isTrue();
        assertThat(failed.getErrMsg()).isEqualTo("invalid credential");
        // errcode 0 counts as success, and expires_in binds to getExpiresIn.
        GetTicket ticket = mapper.readValue("{\"errcode\":0,\"errmsg\":\"ok\",\"ticket\":\"t1\",\"expires_in\":7200}", GetTicket.class);
        assertThat(ticket.hasError()).isFalse();
        assertThat(ticket.getExpiresIn()).isEqualTo(7200);
        WeixinUserList users = mapper.readValue("{\"total\":2,\"count\":2,\"data\":{\"openid\":[\"a\",\"b\"],\"next_openid\":\"b\"}}", WeixinUserList.class);
        assertThat(users.hasError()).isFalse();
        assertThat(users.getData().getOpenid()).containsExactly("a", "b");
        assertThat(users.getData().getNext_openid()).isEqualTo("b");
    }
}

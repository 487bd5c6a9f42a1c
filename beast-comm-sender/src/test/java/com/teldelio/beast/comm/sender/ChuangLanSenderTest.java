/*
 * Tests the sender that ChuangLanChannelSenderFactory builds around a ChuangLanClient. Sends go to
 * a ServicesStub on a local port, and the stub records each SMS it receives. One test checks that
 * the accepted template turns its code argument into the full message sent with the account and
 * phone. The other checks that other templates fail and that an API error reply arrives as the
 * cause of the thrown exception.
 */
package com.teldelio.beast.comm.sender;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldelio.beast.comm.ChannelType;
import com.teldelio.beast.comm.sender.channel.ChannelSender;
import com.teldelio.beast.comm.sender.channel.ChuangLanChannelSenderFactory;
import com.teldelio.beast.comm.sms.CallException;
import com.teldelio.beast.comm.sms.changlan.ChuangLanClient;
import com.teldelio.beast.stubs.ServicesStub;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChuangLanSenderTest {

    static ServicesStub stub;
    static final String ADDRESS = "http://127.0.0.1:18092/";
    final ChuangLanChannelSenderFactory factory = new ChuangLanChannelSenderFactory();

    /**
     * The stub is static and started once, so both tests share it and its list of delivered
     * messages.
     */
    @BeforeAll
    static void start() throws Exception {
        stub = new ServicesStub();
        stub.start(18092);
    }

    @AfterAll
    static void stop() {
        stub.stop();
    }

    @Test
    void verificationCodeReachesTheApi() {
        ChannelSender sender = factory.apply(new ChuangLanClient("acct", "secret", ADDRESS));
        sender.send("13800138000", "Beast", "1019795584", Map.of("code", "123456"));
        assertThat(stub.deliveredSms).containsExactly(Map.of("account", "acct", "phone", "13800138000",
                "msg", "【Beast】您的验证码为:123456,该验证码5分钟内有效,请勿透露给他人"));
        assertThat(factory.type()).isEqualTo(ChannelType.CHUANGLAN);
    }

    @Test
    void otherTemplatesAreRefusedAndApiErrorsSurfaceAsCause() {
        ChannelSender sender = factory.apply(new ChuangLanClient("acct", "secret", ADDRESS));
        assertThatThrownBy(() -> sender.send("13800138000", "Beast", "other", Map.of()))
                .isInstanceOf(UnsupportedOperationException.class).hasMessageContaining("other");
        // A phone of "123" makes the API answer code 103; the sender wraps it, so the
        // CallException is the cause and not the thrown type itself.
        assertThatThrownBy(() -> sender.send("123", "Beast", "1019795584", Map.of("code", "1")))
                .hasCauseInstanceOf(CallException.class)
                .satisfies(e -> {
                    CallException cause = (CallException) e.getCause();
                    assertThat(cause.getCode()).isEqualTo("103");
                    assertThat(cause.getMessage()).isEqualTo("invalid phone");
                });
    }
}

/*
 * Boots each example through its own application() builder and checks its behavior end to end. The
 * client test starts ServicesStub on a fixed port and passes that port as services.address, so
 * every Feign client reaches the stub. The web test reuses the same builder as a servlet app, and
 * the security test sends a real HTTP request without credentials.
 */
package com.teldelio.beast.examples;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldelio.beast.admin.config.AdminProperties;
import com.teldelio.beast.admin.config.App;
import com.teldelio.beast.admin.config.AppService;
import com.teldelio.beast.admin.organ.OrganClient;
import com.teldelio.beast.comm.client.MessageSendInput;
import com.teldelio.beast.comm.client.SMSClient;
import com.teldelio.beast.data.message.ReturnResult;
import com.teldelio.beast.examples.admin.AdminAppsExample;
import com.teldelio.beast.examples.clients.ServiceClientsExample;
import com.teldelio.beast.examples.security.SecurityExample;
import com.teldelio.beast.payment.PayMethod;
import com.teldelio.beast.payment.client.PaymentClient;
import com.teldelio.beast.payment.client.PaymentTradeClient;
import com.teldelio.beast.payment.client.dto.CreateTradeInput;
import com.teldelio.beast.payment.client.dto.CreateTradeOutput;
import com.teldelio.beast.sns.xunlei.client.SNSXunleiClient;
import com.teldelio.beast.stubs.ServicesStub;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

class ExamplesTest {

    @Test
    void adminAppsAreAutoConfiguredFromTheSettings() {
        // run() with no arguments uses only the example's inline settings.
        try (ConfigurableApplicationContext context = AdminAppsExample.application().run()) {
            AppService apps = context.getBean(AppService.class);
            // loadApps keeps the index order of the admin.apps settings.
            assertThat(apps.loadApps()).extracting(App::getId).containsExactly("console", "shop");
            assertThat(apps.findBy("shop")).hasValueSatisfying(app -> assertThat(app.getId()).isEqualTo("shop"));
            assertThat(apps.findBy("unknown")).isEmpty();
            AdminProperties properties = context.getBean(AdminProperties.class);
            assertThat(properties.buildDomainBy("api")).isEqualTo("api.example.com");
            // forbidden-uri binds to a java.net.URI.
            assertThat(properties.getForbiddenUri()).isEqualTo(URI.create("https://www.example.com/403"));
        }
    }

    @Test
    void serviceClientsReachTheirServicesAndDecodeErrors() throws Exception {
        ServicesStub stub = new ServicesStub();
        // The stub starts before the context, and the finally block stops it even when an
        // assertion fails.
        stub.start(18093);
        // The command-line services.address replaces the fallback in every client's listOfServers.
        try (ConfigurableApplicationContext context = ServiceClientsExample.application().run("--services.address=127.0.0.1:18093")) {
            OrganClient organ = context.getBean(OrganClient.class);
            // Jackson decodes small JSON numbers as Integer, so the expected map uses 7 rather
            // than 7L.
            assertThat(organ.authenticate(7).getData()).isEqualTo(Map.of("uid", 7, "authenticated", true));
            // An error reply comes back as a ReturnResult with the error set, not as an exception.
            ReturnResult<Object> refused = organ.authenticate(0);
            assertThat(refused.hasError()).isTrue();
            assertThat(refused.getError().getCode()).isEqualTo("NOT_FOUND");

            MessageSendInput sms = new MessageSendInput();
            sms.setMobile("13800138000");
            sms.setTemplateCode("1019795584");
            sms.setOutId("out-1");
            // The reply echoes the mobile and outId that were sent.
            assertThat(context.getBean(SMSClient.class).send(sms).getData()).isEqualTo(Map.of("mobile", "13800138000", "outId", "out-1"));
            sms.setMobile("1");
            // The input object is reused, with only the mobile changed to a value the stub
            // rejects.
            assertThat(context.getBean(SMSClient.class).send(sms).getError().getCode()).isEqualTo("BAD_PARAMETER");

            CreateTradeInput trade = CreateTradeInput.builder().outTradeNo("o1").subject("Book").payMethod(PayMethod.WECHATPAY)
                    .payMode("NATIVE").amount(new BigDecimal("9.90")).createUserIp("127.0.0.1").build();
            CreateTradeOutput output = context.getBean(PaymentClient.class).create("shop", trade).getData();
            // The trade number joins the app id and the outTradeNo, and the channel type is the
            // pay method's name.
            assertThat(output.getTradeNo()).isEqualTo("shop-o1");
            assertThat(output.getChannelType()).isEqualTo("WECHATPAY");
            assertThat(context.getBean(PaymentTradeClient.class).create("shop", trade).getData().getChannelPayMode()).isEqualTo("NATIVE");
            // A zero amount on the reused input is refused with the payment module's own parameter
            // code.
            trade.setAmount(BigDecimal.ZERO);
            assertThat(context.getBean(PaymentTradeClient.class).create("shop", trade).getError().getCode()).isEqualTo("PAYMENT_ERR_PARAMETER_BAD");

            SNSXunleiClient xunlei = context.getBean(SNSXunleiClient.class);
            // The redirect URI comes back percent-encoded at the end of the URL.
            assertThat(xunlei.authorizeUrl("app1", "https://a.example/cb?x=1").getData()).endsWith("app=app1&redirect_uri=https%3A%2F%2Fa.example%2Fcb%3Fx%3D1");
            // The ftp redirect is refused as BAD_PARAMETER.
            assertThat(xunlei.authorizeUrl("app1", "ftp://a").getError().getCode()).isEqualTo("BAD_PARAMETER");
            // The access token echoes the code, as token-c1.
            assertThat(xunlei.getUserCredential("app1", "c1").getData().getAccessToken()).isEqualTo("token-c1");
        } finally {
            stub.stop();
        }
    }

    @Test
    void aWebAppWithTheClientsServesNoneOfTheirPaths() {
        // The same builder, switched to a servlet app on a random port, registers no request
        // mapping for OrganClient's methods.
        try (ConfigurableApplicationContext context = ServiceClientsExample.application().web(WebApplicationType.SERVLET).run("--server.port=0")) {
            assertThat(context.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class).getHandlerMethods().values())
                    .noneMatch(handler -> handler.getBeanType() == OrganClient.class);
        }
    }

    @Test
    void unauthenticatedRequestsGet401WithTheUnauthenticatedCode() throws Exception {
        try (ConfigurableApplicationContext context = SecurityExample.application().run("--server.port=0")) {
            // With port 0, the actual port is read back from local.server.port.
            String port = context.getEnvironment().getProperty("local.server.port");
            HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                    URI.create("http://127.0.0.1:" + port + "/api/hello")).build(), HttpResponse.BodyHandlers.ofString());
            assertThat(response.statusCode()).isEqualTo(401);
            assertThat(response.body()).contains("\"code\":\"UNAUTHENTICATED\"");
        }
    }
}

/*
 * Starts a non-web context with five Feign clients enabled by class and calls each one once,
 * printing the replies. application() points every client's service name at one host and port
 * taken from services.address, so a single server can answer all of them. ExamplesTest passes that
 * property as a command-line argument.
 */
package com.teldelio.beast.examples.clients;

import com.teldelio.beast.admin.organ.OrganClient;
import com.teldelio.beast.comm.client.MessageSendInput;
import com.teldelio.beast.comm.client.SMSClient;
import com.teldelio.beast.payment.PayMethod;
import com.teldelio.beast.payment.client.PaymentClient;
import com.teldelio.beast.payment.client.PaymentTradeClient;
import com.teldelio.beast.payment.client.dto.CreateTradeInput;
import com.teldelio.beast.sns.xunlei.client.SNSXunleiClient;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Service clients: each Feign client reaches its service through Ribbon, whose
 * server list points every service name at the services stand-in (services.address, default
 * 127.0.0.1:8090).
 */
@SpringBootApplication
@EnableFeignClients(clients = {OrganClient.class, SMSClient.class, PaymentClient.class, PaymentTradeClient.class, SNSXunleiClient.class})
public class ServiceClientsExample {

    public static SpringApplicationBuilder application() {
        SpringApplicationBuilder builder = new SpringApplicationBuilder(ServiceClientsExample.class).web(WebApplicationType.NONE);
        // Ribbon reads name.ribbon.listOfServers for the client with that service name, so these
        // five strings must match the names the clients are declared with.
        for (String service : new String[]{"beast-admin-organ", "beast-comm-server", "beast-payment-server", "beast-payment-trade", "beast-sns-xunlei"}) {
            // Each call adds to the builder's default properties. The placeholder is resolved
            // later, so a command-line services.address, which outranks default properties,
            // replaces the fallback.
            builder.properties(service + ".ribbon.listOfServers=${services.address:127.0.0.1:8090}");
        }
        return builder;
    }

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = application().run(args)) {
            System.out.println("authenticate(7): " + context.getBean(OrganClient.class).authenticate(7));
            // uid 0 is the case ExamplesTest expects to come back as a NOT_FOUND error.
            System.out.println("authenticate(0): " + context.getBean(OrganClient.class).authenticate(0));

            MessageSendInput sms = new MessageSendInput();
            sms.setMobile("13800138000");
            sms.setTemplateCode("1019795584");
            sms.setTemplateParams(Map.of("code", "123456"));
            System.out.println("send: " + context.getBean(SMSClient.class).send(sms));

            // The amount is built from the string 9.90, so the BigDecimal keeps two decimal
            // places.
            CreateTradeInput trade = CreateTradeInput.builder().outTradeNo("order-1").subject("Book")
                    .payMethod(PayMethod.ALIPAY).payMode("PAGE").amount(new BigDecimal("9.90")).createUserIp("127.0.0.1").build();
            // The same input goes to both payment clients, with the app id shop as the first
            // argument.
            System.out.println("payment create: " + context.getBean(PaymentClient.class).create("shop", trade).getData());
            System.out.println("trade create: " + context.getBean(PaymentTradeClient.class).create("shop", trade).getData());

            SNSXunleiClient xunlei = context.getBean(SNSXunleiClient.class);
            System.out.println("authorizeUrl: " + xunlei.authorizeUrl("app1", "https://www.example.com/callback").getData());
            System.out.println("userCredential: " + xunlei.getUserCredential("app1", "code-1").getData().getAccessToken());
        }
    }
}

/*
 * Sends three messages through a ChannelSender made by ChuangLanChannelSenderFactory. The sender
 * wraps a ChuangLanClient with demo credentials, whose base address is the first argument or a
 * local default. The second and third sends show a template refusal and an API failure.
 */
package com.teldelio.beast.examples.sms;

import com.teldelio.beast.comm.sender.channel.ChannelSender;
import com.teldelio.beast.comm.sender.channel.ChuangLanChannelSenderFactory;
import com.teldelio.beast.comm.sms.changlan.ChuangLanClient;

import java.util.Map;

/**
 * SMS (beast-comm-sender, beast-comm-sms): the ChuangLan sender over a ChuangLanClient pointed at the
 * services stand-in (first argument, default http://127.0.0.1:8090/).
 */
public class SmsExample {

    public static void main(String[] args) {
        String address = args.length > 0 ? args[0] : "http://127.0.0.1:8090/";
        ChuangLanChannelSenderFactory factory = new ChuangLanChannelSenderFactory();
        ChannelSender sender = factory.apply(new ChuangLanClient("demo-account", "demo-password", address));
        System.out.println("channel: " + factory.type());
        sender.send("13800138000", "Beast", "1019795584", Map.of("code", "123456"));
        System.out.println("verification code sent");
        try {
            // A template other than 1019795584 is expected to be refused with
            // UnsupportedOperationException.
            sender.send("13800138000", "Beast", "other-template", Map.of());
        } catch (UnsupportedOperationException e) {
            System.out.println("refused: " + e.getMessage());
        }
        try {
            sender.send("12345", "Beast", "1019795584", Map.of("code", "123456"));
        } catch (RuntimeException e) {
            // The API failure arrives wrapped, so the reply's message is read from the cause.
            System.out.println("API error: " + e.getCause().getMessage());
        }
    }
}

/*
 * Runs each beast-data and beast-sns utility once from a plain main method and prints the result,
 * with no Spring context. One ObjectMapper serves both the Return serialization and the wechat
 * reply parsing. The User and UserView types feed the Mongo update and the bean copy.
 */
package com.teldelio.beast.examples.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldelio.beast.data.message.Returns;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.data.message.XYError;
import com.teldelio.beast.data.money.SimpleMoney;
import com.teldelio.beast.data.mongo.Updates;
import com.teldelio.beast.data.mybatis.scripting.SimpleInsertLangDriver;
import com.teldelio.beast.data.page.PageInfo;
import com.teldelio.beast.data.support.BeanCopyFunction;
import com.teldelio.beast.data.ua.OperatingSystem;
import com.teldelio.beast.data.util.MobileUtils;
import com.teldelio.beast.sns.channel.wechat.model.GetTicket;
import com.teldelio.beast.sns.channel.xunlei.support.XLAuthorizeURL;

import java.util.List;

import org.apache.ibatis.session.Configuration;

/**
 * Data (beast-data) and SNS (beast-sns) utilities.
 */
public class DataAndSnsExample {

    /**
     * Mutable bean with a getter and setter for name, the one property the update and copy calls
     * use.
     */
    public static class User {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Adds nothing, so a User-to-UserView copy can carry only name.
     */
    public static class UserView extends User {
    }

    public static void main(String[] args) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        System.out.println("ok: " + mapper.writeValueAsString(Returns.ok(List.of("a", "b"))));
        System.out.println("error: " + mapper.writeValueAsString(StandardErrors.NOT_FOUND.toReturn("id")));
        System.out.println("XYError is not_found: " + new XYError("NOT_FOUND").is("not_found"));
        System.out.println("money: " + SimpleMoney.of("12.3") + " zero: " + SimpleMoney.of(0).isZero());
        System.out.println("os: " + OperatingSystem.parseUserAgent("Mozilla/5.0 (Linux; Android 10)"));
        System.out.println("mobile: " + MobileUtils.validate("13800138000") + " " + MobileUtils.cover("13800138000"));
        // getBoundSql(null) asks for the generated SQL without a parameter object.
        System.out.println("insert: " + new SimpleInsertLangDriver().createSqlSource(new Configuration(),
                "INSERT INTO user of (id, userName)", Object.class).getBoundSql(null).getSql());
        User user = new User();
        user.setName("ann");
        System.out.println("update: " + Updates.update(user, "name").getUpdateObject().toJson());
        // The empty anonymous subclass records User and UserView as type arguments in its generic
        // superclass, where reflection can read them despite erasure.
        System.out.println("copy: " + new BeanCopyFunction<User, UserView>() { }.apply(user).getName());
        // The total of 41 is passed separately from the one-element list.
        System.out.println("page total: " + new PageInfo(List.of(user), 41).getTotal());

        System.out.println("xunlei: " + XLAuthorizeURL.builder().clientId("app1")
                .redirectUri("https://www.example.com/cb?x=1").state("s1").build());
        // The same failure reply as in SnsTest, read with the ObjectMapper used above.
        GetTicket ticket = mapper.readValue("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}", GetTicket.class);
        System.out.println("wechat: hasError=" + ticket.hasError() + " " + ticket.getErrMsg());
    }
}

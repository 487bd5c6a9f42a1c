/*
 * Starts a non-web context whose admin settings come from inline properties, then prints what the
 * auto-configured AppService and AdminProperties derive from them. application() is shared with
 * ExamplesTest, which checks the same results.
 */
package com.teldelio.beast.examples.admin;

import com.teldelio.beast.admin.config.AdminProperties;
import com.teldelio.beast.admin.config.AppService;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Admin apps (beast-admin-config): the auto-configured AppService over the admin.* settings.
 */
@SpringBootApplication
public class AdminAppsExample {

    public static SpringApplicationBuilder application() {
        // The indexed admin.apps keys bind as a two-element list, console then shop, in index
        // order.
        return new SpringApplicationBuilder(AdminAppsExample.class).web(WebApplicationType.NONE).properties(
                "admin.domain=.example.com",
                "admin.apps[0].id=console",
                "admin.apps[1].id=shop",
                "admin.forbidden-uri=https://www.example.com/403");
    }

    public static void main(String[] args) {
        // try-with-resources closes the context once printing ends.
        try (ConfigurableApplicationContext context = application().run(args)) {
            AppService apps = context.getBean(AppService.class);
            apps.loadApps().forEach(app -> System.out.println("app: " + app.getId()));
            System.out.println("findBy(shop): " + apps.findBy("shop").map(app -> "found " + app.getId()).orElse("none"));
            System.out.println("findBy(unknown): " + apps.findBy("unknown").map(app -> "found " + app.getId()).orElse("none"));
            // As ExamplesTest checks, the result is the name followed directly by admin.domain,
            // which already starts with a dot.
            System.out.println("buildDomainBy(api): " + context.getBean(AdminProperties.class).buildDomainBy("api"));
        }
    }
}

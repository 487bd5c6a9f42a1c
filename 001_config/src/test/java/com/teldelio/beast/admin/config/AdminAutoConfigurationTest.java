package com.teldelio.beast.admin.config;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.URI;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class AdminAutoConfigurationTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(AdminAutoConfiguration.class));

    @Test
    void appsAreBoundAndFound() {
        runner.withPropertyValues("admin.domain=.example.com", "admin.apps[0].id=console", "admin.apps[1].id=shop",
                "admin.forbidden-uri=https://www.example.com/403").run(context -> {
            AppService apps = context.getBean(AppService.class);
            assertThat(apps.loadApps()).extracting(App::getId).containsExactly("console", "shop");
            assertThat(apps.findBy("shop")).hasValueSatisfying(app -> assertThat(app.getId()).isEqualTo("shop"));
            assertThat(apps.findBy("unknown")).isEmpty();
            AdminProperties properties = context.getBean(AdminProperties.class);
            assertThat(properties.buildDomainBy("api")).isEqualTo("api.example.com");
            assertThat(properties.getForbiddenUri()).isEqualTo(URI.create("https://www.example.com/403"));
        });
    }

    @Test
    void firstMatchWinsAndNullIdMatchesAnAppWithoutId() {
        runner.withPropertyValues("admin.apps[0].id=shop", "admin.apps[1].id=shop", "admin.apps[2].id=").run(context -> {
            AdminProperties properties = context.getBean(AdminProperties.class);
            AppService apps = context.getBean(AppService.class);
            assertThat(apps.findBy("shop").get()).isSameAs(properties.getApps().get(0));
            assertThat(apps.findBy(null)).isEmpty();
            properties.getApps().get(2).setId(null);
            assertThat(apps.findBy(null).get()).isSameAs(properties.getApps().get(2));
        });
        runner.run(context -> assertThat(context.getBean(AppService.class).findBy("shop")).isEmpty());
    }
}

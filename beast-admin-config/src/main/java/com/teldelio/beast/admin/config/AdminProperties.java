/*
 * Bound from properties under the admin prefix: a domain suffix, the apps list and a forbidden
 * URI, read by AppService through getters.
 */
package com.teldelio.beast.admin.config;

import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

@ConfigurationProperties("admin")
@Validated
public class AdminProperties {

    private String domain;
    /**
     * Empty by default, so lookups just find nothing when no apps are configured.
     */
    private List<App> apps = Collections.emptyList();
    private URI forbiddenUri;

    // Joins the given name directly in front of the configured domain suffix.
    public String buildDomainBy(String name) {
        // No separator is added: name "api" with domain ".example.com" gives "api.example.com"; an
        // unset domain yields "apinull".
        return String.format("%s%s", name, domain);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setApps(List<App> apps) {
        this.apps = apps;
    }

    public void setForbiddenUri(URI forbiddenUri) {
        this.forbiddenUri = forbiddenUri;
    }

    public String getDomain() {
        return domain;
    }

    public List<App> getApps() {
        return apps;
    }

    public URI getForbiddenUri() {
        return forbiddenUri;
    }
}

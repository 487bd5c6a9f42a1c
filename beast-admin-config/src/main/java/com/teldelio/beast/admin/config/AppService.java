/*
 * Reads apps from AdminProperties on each call: the whole list, or the first with a matching id.
 */
package com.teldelio.beast.admin.config;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class AppService {

    private AdminProperties properties;

    public AppService(AdminProperties properties) {
        this.properties = properties;
    }

    public List<App> loadApps() {
        return properties.getApps();
    }

    public Optional<App> findBy(String id) {
        return properties.getApps().stream()
                .filter(app -> Objects.equals(app.getId(), id))
                .findFirst();
    }
}

/*
 * Answers Consul's HTTP calls from an in-memory map of registrations and runs no health checks, so
 * the health call lists every registered instance with an empty Checks array, where Consul reports
 * the status of each check.
 */
package com.teldelio.beast.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Consul agent: keeps the registered services in memory and answers the agent,
 * health, catalog and status calls that Spring Cloud Consul makes. Every service counts as healthy.
 */
public class ConsulStub extends HttpStub {

    private static final String REGISTER = "/v1/agent/service/register";
    private static final String DEREGISTER = "/v1/agent/service/deregister/";
    private static final String HEALTH = "/v1/health/service/";

    /** Registered services by their ID, as the client sent them. */
    private final Map<String, Map<String, Object>> services = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Object answer = null;
        if ("PUT".equals(method) && path.equals(REGISTER)) {
            Map<String, Object> service = mapper.readValue(exchange.getRequestBody(), Map.class);
            services.put((String) service.get("ID"), service);
            answer = "";
        } else if ("PUT".equals(method) && path.startsWith(DEREGISTER)) {
            services.remove(path.substring(DEREGISTER.length()));
            answer = "";
        } else if ("GET".equals(method) && path.startsWith(HEALTH)) {
            answer = health(path.substring(HEALTH.length()));
        } else if ("GET".equals(method) && path.equals("/v1/catalog/services")) {
            Map<String, Object> catalog = new LinkedHashMap<>();
            services.values().forEach(s -> catalog.put((String) s.get("Name"), s.getOrDefault("Tags", List.of())));
            answer = catalog;
        } else if ("GET".equals(method) && path.equals("/v1/status/leader")) {
            answer = "127.0.0.1:" + server.getAddress().getPort();
        }
        // The index is fixed at 1, so a blocking query with an index parameter returns at once,
        // where Consul waits for a change.
        exchange.getResponseHeaders().add("X-Consul-Index", "1");
        exchange.getResponseHeaders().add("X-Consul-Knownleader", "true");
        exchange.getResponseHeaders().add("X-Consul-Lastcontact", "0");
        respond(exchange, answer);
    }

    private List<Map<String, Object>> health(String name) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> registered : services.values()) {
            if (!name.equals(registered.get("Name"))) {
                continue;
            }
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("ID", registered.get("ID"));
            service.put("Service", name);
            service.put("Address", registered.get("Address"));
            service.put("Port", registered.get("Port"));
            service.put("Tags", registered.getOrDefault("Tags", List.of()));
            service.put("Meta", registered.getOrDefault("Meta", Map.of()));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("Node", Map.of("Node", "stub", "Address", "127.0.0.1"));
            entry.put("Service", service);
            entry.put("Checks", List.of());
            entries.add(entry);
        }
        return entries;
    }

    public static void main(String[] args) throws IOException {
        new ConsulStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8500);
    }
}

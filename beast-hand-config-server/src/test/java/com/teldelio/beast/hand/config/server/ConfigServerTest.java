/*
 * Starts the full config server on a free port, with a ConsulStub for registration and an
 * in-memory MongoServer for storage, and drives its REST API over plain HTTP. The tests run in
 * @Order order and share the stored data, so later tests see earlier writes, and the last one
 * closes the context itself. Each JSON reply holds either data or error at its top level.
 */
package com.teldelio.beast.hand.config.server;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldelio.beast.stubs.ConsulStub;
import com.teldelio.beast.stubs.MongoStub;

import de.bwaldvogel.mongo.MongoServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The config server as it runs, against the Consul and Mongo stand-ins.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigServerTest {

    /**
     * The same port is passed to the app so that it registers with this stub.
     */
    static final int CONSUL_PORT = 18500;
    static final ObjectMapper MAPPER = new ObjectMapper();
    static final HttpClient HTTP = HttpClient.newHttpClient();

    static ConsulStub consul;
    static MongoServer mongo;
    static ConfigurableApplicationContext context;
    static String base;

    @BeforeAll
    static void start() throws Exception {
        consul = new ConsulStub();
        consul.start(CONSUL_PORT);
        // The Mongo port here and the one in the app's URI below must match.
        mongo = MongoStub.start(27018);
        // Port 0 lets the server take a free port; the chosen one is read back from
        // local.server.port.
        context = SpringApplication.run(Application.class, "--server.port=0",
                "--spring.cloud.consul.port=" + CONSUL_PORT,
                "--spring.data.mongodb.uri=mongodb://127.0.0.1:27018/hand");
        base = "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port");
    }

    @AfterAll
    static void stop() {
        context.close();
        consul.stop();
        mongo.shutdownNow();
    }

    /**
     * Absolute URIs pass through and others get base in front; a body adds the JSON content type,
     * and a null body sends none.
     */
    static HttpResponse<String> call(String method, String uri, String body, String accept) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(uri.startsWith("http") ? uri : base + uri))
                .header("Accept", accept)
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (body != null) {
            request.header("Content-Type", "application/json");
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * The body is parsed whatever the status code, since error replies are JSON too.
     */
    static JsonNode json(String method, String uri, String body) throws Exception {
        return MAPPER.readTree(call(method, uri, body, "application/json").body());
    }

    @Test
    @Order(1)
    void pipeDefinitions() throws Exception {
        String redis = "{\"name\":\"redis\",\"type\":\"Redis\",\"args\":{\"hostname\":\"127.0.0.1\",\"channel\":\"push\"}}";
        assertThat(json("POST", "/api/pipes/p1", redis).get("data").asText()).isEqualTo("ok");
        json("POST", "/api/pipes/p2", "{\"name\":\"mq\",\"type\":\"RocketMQ\",\"args\":{\"topic\":\"push\"}}");
        // createAt is captured before the overwrite so the check below can show that it survives
        // the update.
        String createAt = json("GET", "/api/pipes/p1", null).at("/data/createAt").asText();
        json("POST", "/api/pipes/p1", redis.replace("\"redis\"", "\"renamed\""));

        JsonNode one = json("GET", "/api/pipes/p1", null).get("data");
        assertThat(one.get("name").asText()).isEqualTo("renamed");
        assertThat(one.get("createAt").asText()).isEqualTo(createAt);
        assertThat(one.at("/args/channel").asText()).isEqualTo("push");
        // Posting p1 again added no document, so only p1 and p2 are listed.
        assertThat(json("GET", "/api/pipes", null).get("data")).hasSize(2);
        // Pages count from 0, so page 1 of size 1 holds the second entry, p2, while totalElements
        // still counts both.
        JsonNode page = json("GET", "/api/pipes?page=1&size=1", null).get("data");
        assertThat(page.get("totalElements").asInt()).isEqualTo(2);
        assertThat(page.at("/content/0/key").asText()).isEqualTo("p2");

        assertThat(json("DELETE", "/api/pipes/p2", null).get("data").asText()).isEqualTo("ok");
        // A second delete of the same key is an error, not a silent success.
        assertThat(json("DELETE", "/api/pipes/p2", null).at("/error/code").asText()).isEqualTo("HAND_ERR_PIPE_DEFINITION_INVALID");
        JsonNode unknown = json("GET", "/api/pipes/p2", null).get("error");
        assertThat(unknown.get("code").asText()).isEqualTo("HAND_ERR_PIPE_DEFINITION_INVALID");
        assertThat(unknown.get("message").asText()).isEqualTo("Pipe definition not found");

        // Leaving out the required type fails validation, reported as UNKNOWN_ERROR with the field
        // name as the first argument.
        JsonNode invalid = json("POST", "/api/pipes/p3", "{\"name\":\"x\",\"args\":{}}").get("error");
        assertThat(invalid.get("code").asText()).isEqualTo("UNKNOWN_ERROR");
        assertThat(invalid.get("args").get(0).asText()).isEqualTo("type");
    }

    @Test
    @Order(2)
    void wsRouteDefinitions() throws Exception {
        // This route JSON is reused with edits: a changed order makes r2, and a missing host makes
        // the invalid r3.
        String route = "{\"name\":\"main\",\"env\":\"ALPHA\",\"host\":\"h\",\"target\":\"p1\",\"order\":1,\"open\":true}";
        json("POST", "/api/ws-routes/r1", route);
        json("POST", "/api/ws-routes/r2", route.replace("\"order\":1", "\"order\":2"));
        assertThat(json("GET", "/api/ws-routes", null).get("data")).hasSize(2);
        assertThat(json("GET", "/api/ws-routes?page=0&size=1", null).at("/data/content")).hasSize(1);
        assertThat(json("GET", "/api/ws-routes/r2", null).at("/data/order").asInt()).isEqualTo(2);
        json("DELETE", "/api/ws-routes/r2", null);
        assertThat(json("GET", "/api/ws-routes/r2", null).at("/error/code").asText()).isEqualTo("HAND_ERR_WSROUTE_DEFINITION_INVALID");
        assertThat(json("DELETE", "/api/ws-routes/r2", null).at("/error/code").asText()).isEqualTo("HAND_ERR_WSROUTE_DEFINITION_INVALID");
        // The missing field's name comes back as the first error argument.
        JsonNode invalid = json("POST", "/api/ws-routes/r3", route.replace("\"host\":\"h\",", "")).get("error");
        assertThat(invalid.get("args").get(0).asText()).isEqualTo("host");
    }

    @Test
    @Order(3)
    void pipeTypes() throws Exception {
        // Each pipe type maps to its argument names in a fixed order, so the JSON text is compared
        // exactly.
        JsonNode types = json("GET", "/api/pipe-config", null).get("data");
        assertThat(types.get("Redis").toString()).isEqualTo("[\"hostname\",\"port\",\"password\",\"database\",\"channel\"]");
        assertThat(types.get("RocketMQ").toString()).isEqualTo("[\"namesvrAddr\",\"topic\",\"subExpression\"]");
    }

    @Test
    @Order(4)
    void errorsInTheBeastForm() throws Exception {
        // PUT on the list path has no handler, yet even this framework-level error comes back in
        // the error form with its own code and message.
        JsonNode notSupported = json("PUT", "/api/pipes", "{}").get("error");
        assertThat(notSupported.get("code").asText()).isEqualTo("HTTP_REQUEST_METHOD_NOT_SUPPORTED");
        assertThat(notSupported.get("message").asText()).isEqualTo("Request method not supported");
        // Asking for HTML gets an HTML error page that shows the resolved message as a heading and
        // still includes the code.
        HttpResponse<String> page = call("GET", "/api/pipes/none", null, "text/html");
        assertThat(page.headers().firstValue("Content-Type")).hasValueSatisfying(type -> assertThat(type).startsWith("text/html"));
        assertThat(page.body()).contains("<h1>Pipe definition not found</h1>").contains("HAND_ERR_PIPE_DEFINITION_INVALID");
    }

    @Test
    @Order(5)
    void registeredInConsulWhileRunning() throws Exception {
        // The health query for the service name lists the registered instance, whose Port must
        // equal the server's chosen port.
        String health = "http://127.0.0.1:" + CONSUL_PORT + "/v1/health/service/beast-hand-config";
        JsonNode service = MAPPER.readTree(call("GET", health, null, "application/json").body()).at("/0/Service");
        assertThat(service.get("Port").asText()).isEqualTo(context.getEnvironment().getProperty("local.server.port"));
        // Closing the context must deregister the service, so the same query then returns an empty
        // array.
        context.close();
        assertThat(MAPPER.readTree(call("GET", health, null, "application/json").body())).isEmpty();
    }
}

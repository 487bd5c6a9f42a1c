/*
 * End-to-end run of the gateway: a Consul stub, an in-memory Mongo server and a RocketMQ stub are
 * started, the config server jar is launched against them, two pipes and the main websocket route
 * are posted to it, and the gateway application is then started in this JVM. Tests run in a fixed
 * order and share state: the first connects clients c1 and c2, which later tests reuse, and the
 * fourth reposts the route from the Redis pipe to the RocketMQ pipe. Each push is checked by what
 * arrives on the connected clients' sockets.
 */
package com.teldelio.beast.hand.websocket;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.assertj.core.api.Assertions.assertThat;

import com.netflix.loadbalancer.BaseLoadBalancer;
import com.teldelio.beast.hand.websocket.filter.ChannelClientGroup;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;
import com.teldelio.beast.hand.websocket.pipe.Pipe;
import com.teldelio.beast.hand.websocket.pipe.PipeLocator;
import com.teldelio.beast.propagation.shunt.group.ShuntingContextRule;
import com.teldelio.beast.stubs.ConsulStub;
import com.teldelio.beast.stubs.MongoStub;
import com.teldelio.beast.stubs.RocketMQStub;

import de.bwaldvogel.mongo.MongoServer;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.common.message.Message;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.ribbon.SpringClientFactory;
import org.springframework.context.ConfigurableApplicationContext;

import redis.clients.jedis.Jedis;

/**
 * The gateway as GatewayConfiguration wires it, fed by the real config server (run from its jar),
 * Redis on 6380, not the client's default port (started by .ci/run) and the RocketMQ, Consul and Mongo stand-ins.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GatewayTest {

    /**
     * These ports must match the arguments given to the config server and the gateway in start().
     */
    static final int CONSUL_PORT = 18501;
    static final String CONFIG = "http://127.0.0.1:18080";
    static final String GATEWAY = "ws://127.0.0.1:19090/";
    /**
     * One client serves config-server posts, Consul queries and every websocket connection.
     */
    static final HttpClient HTTP = HttpClient.newHttpClient();

    static ConsulStub consul;
    static MongoServer mongo;
    static RocketMQStub rocketMQ;
    static Process configServer;
    static ConfigurableApplicationContext gateway;
    /**
     * Connected in the first test and reused by later ones, so a later test run alone finds them
     * null.
     */
    static Client c1;
    static Client c2;

    @BeforeAll
    static void start() throws Exception {
        consul = new ConsulStub();
        consul.start(CONSUL_PORT);
        mongo = MongoStub.start(27019);
        rocketMQ = new RocketMQStub().start("hand-push");
        // The config server runs in a separate JVM from the built jar, using the same Java as the
        // tests, with its output sent to target/config-server.log.
        configServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
                "../beast-hand-config-server/target/beast-hand-config-server-1.0.0-SNAPSHOT-exec.jar", "--server.port=18080",
                "--spring.cloud.consul.port=" + CONSUL_PORT, "--spring.data.mongodb.uri=mongodb://127.0.0.1:27019/hand")
                .redirectErrorStream(true).redirectOutput(new File("target/config-server.log")).start();
        // Posting the first pipe also probes readiness: it is retried every 500 ms, up to 120
        // times (about a minute), until the config server answers 200.
        for (int i = 0; i < 120 && !post("/api/pipes/redis1", "{\"name\":\"redis\",\"type\":\"Redis\","
                + "\"args\":{\"hostname\":\"127.0.0.1\",\"port\":\"6380\",\"channel\":\"hand-test\"}}"); i++) {
            Thread.sleep(500);
        }
        // Later posts assume the server is up; their results are not checked.
        post("/api/pipes/mq1", "{\"name\":\"mq\",\"type\":\"RocketMQ\","
                + "\"args\":{\"namesvrAddr\":\"127.0.0.1:9876\",\"topic\":\"hand-push\",\"subExpression\":\"*\"}}");
        // The route starts out targeting the Redis pipe; the fourth test reposts it with the
        // RocketMQ pipe as target.
        route("redis1");
        // Running the gateway in-process lets tests read its beans, such as the PipeLocator and
        // the Ribbon client factory.
        gateway = SpringApplication.run(Application.class, "--server.port=19090", "--spring.cloud.consul.port=" + CONSUL_PORT);
    }

    @AfterAll
    static void stop() {
        // Shut down in the reverse order of start().
        gateway.close();
        configServer.destroy();
        rocketMQ.stop();
        mongo.shutdownNow();
        consul.stop();
    }

    /**
     * Any non-200 status or any exception, such as a refused connection while the server boots,
     * becomes false instead of failing.
     */
    static boolean post(String path, String body) {
        try {
            return HTTP.send(HttpRequest.newBuilder(URI.create(CONFIG + path)).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).statusCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    static void route(String target) {
        post("/api/ws-routes/main", "{\"name\":\"main\",\"env\":\"ALPHA\",\"host\":\"127.0.0.1\",\"target\":\"" + target + "\",\"order\":1}");
    }

    /**
     * Queues each text frame and completes closed on close or error, so tests can wait on either.
     */
    static class Client implements WebSocket.Listener {
        final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        final CompletableFuture<Boolean> closed = new CompletableFuture<>();
        WebSocket socket;

        static Client connect(String query) throws Exception {
            Client client = new Client();
            // The query carries the client and tag parameters; the connection is awaited at most
            // 30 s.
            client.socket = HTTP.newWebSocketBuilder().buildAsync(URI.create(GATEWAY + query), client).get(30, SECONDS);
            return client;
        }

        /** PING answered means the gateway has finished handling the handshake. */
        Client ready() throws Exception {
            socket.sendText("PING", true);
            assertThat(next(30)).isEqualTo("PONG");
            return this;
        }

        /**
         * Returns null when nothing arrives in time, which tests use to assert that no further
         * frame came.
         */
        String next(int seconds) throws InterruptedException {
            return messages.poll(seconds, SECONDS);
        }

        @Override
        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            // Each delivered part is queued separately, so a message sent in several parts would
            // appear as several entries.
            messages.add(data.toString());
            // The socket delivers nothing more until request is called, so each frame asks for
            // exactly one more.
            webSocket.request(1);
            return null;
        }

        @Override
        public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
            // Close and error complete the same future with true.
            closed.complete(true);
            return null;
        }

        @Override
        public void onError(WebSocket webSocket, Throwable error) {
            closed.complete(true);
        }
    }

    @Test
    @Order(1)
    void clientsConnectAndOneWithoutClientIsClosed() throws Exception {
        // c1 carries tag t1 and c2 no tag; the push tests target them by these.
        c1 = Client.connect("?client=c1&tag=t1");
        c2 = Client.connect("?client=c2");
        // With no client parameter the gateway closes this connection within 10 s, while c1 stays
        // open.
        Client anonymous = Client.connect("");
        assertThat(anonymous.closed.get(10, SECONDS)).isTrue();
        assertThat(c1.closed).isNotDone();
    }

    @Test
    @Order(2)
    void pingIsAnsweredPong() throws Exception {
        c1.ready();
        c2.ready();
    }

    @Test
    @Order(3)
    void redisPushesReachAllTaggedAndOneClient() throws Exception {
        try (Jedis jedis = new Jedis("127.0.0.1", 6380)) {
            // the pipe subscribes to the channel in the background: publish until it listens
            for (int i = 0; i < 100 && jedis.publish("hand-test", "PUSH ALL\nWS-Message-ID: 1\n\nhello all") == 0; i++) {
                // Each 100 ms wait follows a PUBLISH that reached no subscriber; after 100 tries
                // the assertions below fail instead.
                Thread.sleep(100);
            }
            // A PUSH ALL message reaches every connected client, and only its body is sent as the
            // frame.
            assertThat(c1.next(10)).isEqualTo("hello all");
            assertThat(c2.next(10)).isEqualTo("hello all");
            // A CRLF message to tag t1 must reach only c1 and one to client c2 only c2; the 1 s
            // polls confirm neither got an extra frame.
            jedis.publish("hand-test", "PUSH TAG/t1\r\n\r\nhello t1");
            jedis.publish("hand-test", "PUSH CLIENT/c2\n\nhello c2");
            assertThat(c1.next(10)).isEqualTo("hello t1");
            assertThat(c2.next(10)).isEqualTo("hello c2");
            assertThat(c1.next(1)).isNull();
            assertThat(c2.next(1)).isNull();
            // next publishes on a connection of its own and closes it
            Pipe pipe = gateway.getBean(PipeLocator.class).getPipeByKey("redis1").block();
            // Counts the open Redis connections first, so a connection left open by any of the
            // five next calls would raise the count.
            int clients = jedis.clientList().split("\n").length;
            for (int i = 0; i < 5; i++) {
                pipe.next(null);
            }
            assertThat(jedis.clientList().split("\n")).hasSize(clients);
        }
    }

    @Test
    @Order(4)
    void rocketMQPushesReachTheirClients() throws Exception {
        // Switches the main route to the RocketMQ pipe; the clients below connect under it.
        route("mq1");
        // a second group for the target, with no channels, as two clients connecting at once make one,
        // and a second observer on its pipe
        Pipe pipe = gateway.getBean(PipeLocator.class).getPipeByKey("mq1").block();
        new ChannelClientGroup("mq1", pipe);
        TestObserver<WSPushMessage> observer = new TestObserver<>();
        // The observer sees every parsed message the pipe emits, apart from the websocket groups.
        pipe.subscribe(observer);
        // Both clients answer PING before anything is sent, so no push races a half-finished
        // handshake.
        Client c3 = Client.connect("?client=c3&tag=t3").ready();
        Client c4 = Client.connect("?client=c4").ready();
        // The producer uses the stub name server on 9876, the same address the mq1 pipe was posted
        // with.
        DefaultMQProducer producer = new DefaultMQProducer("hand-test-producer");
        producer.setNamesrvAddr("127.0.0.1:9876");
        producer.start();
        try {
            producer.send(new Message("hand-push", "PUSH ALL\n\nmq all".getBytes(StandardCharsets.UTF_8)));
            // The first wait allows 60 s for the pipe's consumer to start receiving.
            assertThat(c3.next(60)).isEqualTo("mq all");
            assertThat(c4.next(10)).isEqualTo("mq all");
            // The observer gets the parsed message, whose target is ALL, with the PUSH type kept
            // apart.
            assertThat(observer.awaitCount(1).values()).extracting(WSPushMessage::target).containsExactly("ALL");
            producer.send(new Message("hand-push", "PUSH TAG/t3\n\nmq t3".getBytes(StandardCharsets.UTF_8)));
            producer.send(new Message("hand-push", "PUSH CLIENT/c4\n\nmq c4".getBytes(StandardCharsets.UTF_8)));
            assertThat(c3.next(30)).isEqualTo("mq t3");
            assertThat(c4.next(30)).isEqualTo("mq c4");
            assertThat(c3.next(1)).isNull();
            // a message of an unknown type or target is skipped, and the next one on its queue still arrives
            for (String body : new String[]{"FOO ALL\n\nbad type", "PUSH GROUP/g1\n\nbad target", "PUSH ALL\n\nmq after"}) {
                // The selector sends all three to the first queue, so they are consumed in order
                // and the good message comes after both bad ones.
                producer.send(new Message("hand-push", body.getBytes(StandardCharsets.UTF_8)), (queues, message, arg) -> queues.get(0), null);
            }
            // Only the last message reaches c3; the bad type and the bad target are dropped
            // without stopping that queue.
            assertThat(c3.next(30)).isEqualTo("mq after");
        } finally {
            // Runs even when an assertion fails, so the producer does not outlive the test.
            producer.shutdown();
        }
    }

    @Test
    @Order(5)
    void registeredInConsulAndCallsGoThroughTheShuntingRule() throws Exception {
        // Consul's health endpoint lists the instances of service beast-hand-websocket; the
        // gateway's port 19090 must appear in the reply.
        String health = HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + CONSUL_PORT
                + "/v1/health/service/beast-hand-websocket")).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertThat(health).contains("\"Port\":19090");
        // Ribbon's balancer for beast-hand-config uses the shunting rule, and its only reachable
        // server is the config server on 18080.
        BaseLoadBalancer loadBalancer = (BaseLoadBalancer) gateway.getBean(SpringClientFactory.class).getLoadBalancer("beast-hand-config");
        assertThat(loadBalancer.getRule()).isInstanceOf(ShuntingContextRule.class);
        assertThat(loadBalancer.getReachableServers()).extracting("port").containsExactly(18080);
    }
}

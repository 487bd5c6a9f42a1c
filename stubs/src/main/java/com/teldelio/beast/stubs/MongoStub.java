package com.teldelio.beast.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for MongoDB: mongo-java-server with its in-memory backend, on 127.0.0.1.
 */
public class MongoStub {

    public static MongoServer start(int port) {
        // The data is kept only in memory, unlike MongoDB.
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        return server;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
    }
}

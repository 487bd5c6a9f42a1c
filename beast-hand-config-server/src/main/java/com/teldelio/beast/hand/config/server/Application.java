/*
 * Starts the Spring Boot application with two extra listeners: one writes the process ID to a file
 * and one writes the embedded web server's port to a file.
 */
package com.teldelio.beast.hand.config.server;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.boot.web.context.WebServerPortFileWriter;
import org.springframework.context.ApplicationListener;

@SpringBootApplication
public class Application {
    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(Application.class);
        // The listeners are added before run so that they receive the startup events that trigger
        // the file writes.
        app.addListeners(new ApplicationPidFileWriter());
        app.addListeners(new WebServerPortFileWriter());
        app.run(args);
    }
}

package com.drarenor.configcenter.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;

/**
 * A plain Spring Boot application with the config center library on its classpath. After it
 * starts, it reads property names from standard input, one a line, and prints each with its
 * current value from the Environment, until input ends.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) throws IOException {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);
        Environment environment = context.getEnvironment();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String name = line.trim();
            if (!name.isEmpty()) {
                System.out.println(name + "=" + environment.getProperty(name));
            }
        }
        System.exit(SpringApplication.exit(context));
    }
}

/*
 * Runs end-to-end checks against two stub Nacos config servers that run as separate Java processes
 * over a temporary data folder; one server is anonymous and the other requires nacos/secret. Each
 * test writes files under namespace/group/dataId paths, then boots a non-web Spring application
 * and checks which remote properties its environment exposes. The fixed properties PLATFORM=prod,
 * group grp, version v1, appId app and image img produce the expected paths dap/prod, grp/v1 and
 * app/v1/app_img_env.json.
 */
package com.drarenor.configcenter.nacos;

import com.drarenor.configcenter.nacos.util.DAPNacosConfigPropertyFactory;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.ConfigurableEnvironment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts Spring Boot applications with the library on the classpath, against the Nacos config
 * server stand-in of stubs/ over a temporary data folder.
 */
class DWNacosEnvironmentPostProcessorTest {

    /**
     * A static TempDir gives one folder shared by all tests and both servers, so files written by
     * one test stay there for later ones.
     */
    @TempDir
    static Path data;
    /**
     * Every started process is kept here so that stopServers can destroy each one after all tests.
     */
    static final List<Process> servers = new ArrayList<>();
    static int port;
    static int authPort;

    @Configuration
    static class App {
    }

    @BeforeAll
    static void startServers() throws Exception {
        port = startServer();
        // This server requires the credentials nacos and secret. The legacy-key test expects login
        // to succeed with secret and fail with wrong.
        authPort = startServer("nacos", "secret");
    }

    @AfterAll
    static void stopServers() {
        servers.forEach(Process::destroy);
    }

    static int freePort() throws IOException {
        // Port 0 lets the operating system choose a free port, which is released again when the
        // socket closes.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static int startServer(String... credentials) throws Exception {
        int freePort = freePort();
        // Runs the stub source file directly with the current JDK's java launcher, passing the
        // port and data folder, plus credentials when given. The relative path assumes the working
        // directory is the module folder.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "../stubs/NacosConfigServerStub.java", String.valueOf(freePort), data.toString()));
        command.addAll(Arrays.asList(credentials));
        // Merged stdout and stderr of every server are appended to one log file under target.
        servers.add(new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stand-in.log"))).start());
        // Polls up to 300 times with 100 ms waits, about 30 seconds in all, and returns the port
        // on the first connection that succeeds.
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", freePort)) {
                return freePort;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in did not start");
    }

    static void write(String path, String content) throws IOException {
        // Paths follow namespace/group/dataId, for example dap/prod/dap_platform_backend.json for
        // the platform file.
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts an application as a host does, with these properties and the level settings. */
    static ConfigurableApplicationContext start(String... properties) {
        // Clears the factory's once-per-JVM cache so that each boot binds its own
        // configcenter.nacos values instead of the first test's values.
        DAPNacosConfigPropertyFactory.inited = false;
        DAPNacosConfigPropertyFactory.dapNacosConfigProperty = null;
        // SpringApplicationBuilder.properties sets default properties, so system properties, such
        // as k1 in the precedence test, rank above them.
        return new SpringApplicationBuilder(App.class).web(WebApplicationType.NONE)
                .properties("PLATFORM=prod", "configGroupName=grp", "SMALLVERSION=v1", "appId=app", "APPIMAGENAME=img")
                .properties(properties).run();
    }

    static ConfigurableApplicationContext startEnabled(String... properties) {
        // Adds enable=true and the anonymous server's URL after the caller's properties.
        return start(concat(properties, "configcenter.nacos.enable=true", "configcenter.nacos.url=127.0.0.1:" + port));
    }

    static String[] concat(String[] properties, String... more) {
        List<String> all = new ArrayList<>(Arrays.asList(properties));
        all.addAll(Arrays.asList(more));
        return all.toArray(new String[0]);
    }

    static boolean hasRemoteSource(ConfigurableEnvironment environment) {
        // Remote sources are recognised by the dap. prefix in their names, matching loader
        // prefixes such as dap.platform.remote.config.
        return StreamSupport.stream(environment.getPropertySources().spliterator(), false)
                .anyMatch(source -> source.getName().startsWith("dap."));
    }

    @Test
    void levelsLoadFromTheirNamespaceAndGroupWithDefaultFileNames() throws IOException {
        write("dap/prod/dap_platform_backend.json", "{\"platform\":{\"name\":\"p\"}}");
        write("grp/v1/common.json", "{\"group\":{\"name\":\"g\"}}");
        write("app/v1/app_img_env.json", "{\"app\":{\"name\":\"a\"}}");
        // APPTYPE=dap passes the platform loader's case-insensitive check against DAP.
        // APPTYPE=general below skips the platform level but still loads the application file.
        try (ConfigurableApplicationContext context = startEnabled("APPTYPE=dap")) {
            ConfigurableEnvironment environment = context.getEnvironment();
            assertEquals("p", environment.getProperty("platform.name"));
            assertEquals("g", environment.getProperty("group.name"));
            assertEquals("a", environment.getProperty("app.name"));
            // a file the server does not hold loads as an empty source
            assertTrue(environment.getPropertySources().contains("dap.group.remote.config.#@#v1#@#mq.json"));
        }
        try (ConfigurableApplicationContext context = startEnabled("APPTYPE=general")) {
            assertNull(context.getEnvironment().getProperty("platform.name"));
            assertEquals("a", context.getEnvironment().getProperty("app.name"));
        }
    }

    @Test
    void customizeFilesTakeBlanksFromTheDefaultsAndSkipWhatStillLacks() throws IOException {
        // custom gets group G and type yaml from customizedefault, own sets its namespace and
        // group itself, and lacking has a namespace in neither place, so no source is added for
        // it.
        write("ns/G/custom", "custom:\n  name: c\n");
        write("other/G2/own", "own:\n  name: o\n");
        try (ConfigurableApplicationContext context = startEnabled(
                "configcenter.nacos.customizedefault.group=G", "configcenter.nacos.customizedefault.type=yaml",
                "configcenter.nacos.customizeconfig.custom.namespace=ns",
                "configcenter.nacos.customizeconfig.own.namespace=other", "configcenter.nacos.customizeconfig.own.group=G2",
                "configcenter.nacos.customizeconfig.lacking.group=G")) {
            assertEquals("c", context.getEnvironment().getProperty("custom.name"));
            assertEquals("o", context.getEnvironment().getProperty("own.name"));
            assertFalse(context.getEnvironment().getPropertySources().contains("dap.customize.remote.config.#@#G#@#lacking"));
        }
    }

    @Test
    void jsonAndYamlTextBecomeFlatKeys() throws IOException {
        // The application file holds YAML because dap.configcenter.file.type=yaml, even though its
        // name ends in .json.
        write("app/v1/app_img_env.json", "app:\n  list:\n    - x\n    - y\n  nested:\n    key: v\n");
        write("ns/G/json", "{\"j\":{\"list\":[1,2],\"nested\":{\"key\":true}}}");
        write("ns/G/props", "k=v\n");
        try (ConfigurableApplicationContext context = startEnabled("dap.configcenter.file.type=yaml",
                "configcenter.nacos.customizedefault.namespace=ns", "configcenter.nacos.customizedefault.group=G",
                "configcenter.nacos.customizeconfig.json.type=json", "configcenter.nacos.customizeconfig.props.type=properties")) {
            ConfigurableEnvironment environment = context.getEnvironment();
            assertEquals("y", environment.getProperty("app.list[1]"));
            assertEquals("v", environment.getProperty("app.nested.key"));
            // JSON arrays and nested values flatten the same way as YAML, and getProperty returns
            // them as text, so the number 2 and the boolean true come back as "2" and "true".
            assertEquals("2", environment.getProperty("j.list[1]"));
            assertEquals("true", environment.getProperty("j.nested.key"));
            // no parser is registered for properties: the source is there, but empty
            assertTrue(environment.getPropertySources().contains("dap.customize.remote.config.#@#G#@#props"));
            assertNull(environment.getProperty("k"));
        }
    }

    @Test
    void levelsAndPriorityDecidePrecedence() throws IOException {
        // k1 appears in all four levels and as a system property, k2 in platform, group and
        // application, and k3 in platform and group. Under AFTER_ENV this shows that system beats
        // remote, application beats group, and group beats platform.
        write("dap/prod/dap_platform_backend.json", "{\"k1\":\"platform\",\"k2\":\"platform\",\"k3\":\"platform\"}");
        write("grp/v1/common.json", "{\"k1\":\"group\",\"k2\":\"group\",\"k3\":\"group\"}");
        write("app/v1/app_img_env.json", "{\"k1\":\"application\",\"k2\":\"application\"}");
        write("ns/G/custom", "k1: customize\n");
        String[] properties = {"APPTYPE=DAP", "configcenter.nacos.customizeconfig.custom.namespace=ns",
                "configcenter.nacos.customizeconfig.custom.group=G", "configcenter.nacos.customizeconfig.custom.type=yaml"};
        // Set as a JVM system property and cleared in the finally block, so later tests do not see
        // it.
        System.setProperty("k1", "system");
        try (ConfigurableApplicationContext context = startEnabled(properties)) {
            ConfigurableEnvironment environment = context.getEnvironment();
            assertEquals("system", environment.getProperty("k1"));
            assertEquals("application", environment.getProperty("k2"));
            assertEquals("group", environment.getProperty("k3"));
        }
        // With BEFORE_SYSTEM the test expects the customize value to rank above the system
        // property.
        try (ConfigurableApplicationContext context = startEnabled(concat(properties, "configcenter.nacos.priority=BEFORE_SYSTEM"))) {
            assertEquals("customize", context.getEnvironment().getProperty("k1"));
        } finally {
            System.clearProperty("k1");
        }
    }

    @Test
    void markedFilesRefreshWhileTheApplicationRuns() throws Exception {
        // The application level defaults to autorefresh true and the group level to false, so only
        // the application value is expected to change.
        write("grp/v1/common.json", "{\"refresh\":{\"group\":\"old\"}}");
        write("app/v1/app_img_env.json", "{\"refresh\":{\"app\":\"old\"}}");
        try (ConfigurableApplicationContext context = startEnabled()) {
            ConfigurableEnvironment environment = context.getEnvironment();
            write("grp/v1/common.json", "{\"refresh\":{\"group\":\"new\"}}");
            write("app/v1/app_img_env.json", "{\"refresh\":{\"app\":\"new\"}}");
            // Waits up to 100 times 100 ms, about 10 seconds, for the new application value.
            // refresh.group must still read old afterwards.
            for (int i = 0; i < 100 && !"new".equals(environment.getProperty("refresh.app")); i++) {
                Thread.sleep(100);
            }
            assertEquals("new", environment.getProperty("refresh.app"));
            assertEquals("old", environment.getProperty("refresh.group"));
        }
    }

    @Test
    void legacyKeysReachTheServerAndFailuresStopOrEmptyTheLoad() throws IOException {
        write("app/v1/app_img_env.json", "{\"auth\":{\"name\":\"a\"}}");
        // The URL and credentials come only from the legacy flat keys. enable=true makes the
        // configcenter.nacos bind succeed, which is the only case in which the factory reads them.
        String[] legacy = {"configcenter.nacos.enable=true", "configCenterUrl-Nacos=127.0.0.1:" + authPort,
                "configCenterUsername-Nacos=nacos", "dap.configcenter.application.autorefresh=false"};
        try (ConfigurableApplicationContext context = start(concat(legacy, "configCenterPassword-Nacos=secret"))) {
            assertEquals("a", context.getEnvironment().getProperty("auth.name"));
        }
        // A wrong password must make startup fail with a RuntimeException whose message contains
        // load config fail configFile.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> start(concat(legacy, "configCenterPassword-Nacos=wrong")));
        assertTrue(refused.getMessage().contains("load config fail configFile"), refused.getMessage());

        // a server that can't be reached gives, after the timeout, an empty source (no snapshot here)
        try (ConfigurableApplicationContext context = start("configcenter.nacos.enable=true", "configcenter.nacos.url=127.0.0.1:" + freePort(),
                "configcenter.nacos.config-request-time-out=500", "dap.configcenter.application.autorefresh=false")) {
            assertTrue(context.getEnvironment().getPropertySources().contains("dap.application.remote.config.#@#v1#@#app_img_env.json"));
            assertNull(context.getEnvironment().getProperty("auth.name"));
        }
    }

    @Test
    void notEnabledOrIllegalPriorityStartsWithNothingLoaded() {
        // Without enable=true, no source with the dap. prefix is added.
        try (ConfigurableApplicationContext context = start("configcenter.nacos.url=127.0.0.1:" + port)) {
            assertFalse(hasRemoteSource(context.getEnvironment()));
        }
        // Priority names are case-sensitive, so after_env is not accepted and nothing loads, yet
        // startup still succeeds.
        try (ConfigurableApplicationContext context = startEnabled("configcenter.nacos.priority=after_env")) {
            assertFalse(hasRemoteSource(context.getEnvironment()));
        }
    }
}

/*
 * Groups a loaded DWPropertySource with the ConfigurableEnvironment that holds it and the Nacos
 * client Properties used for it. The three references are final and are read only through getters.
 */
package com.drarenor.configcenter.nacos.propertysource;

import java.util.Properties;

import org.springframework.core.env.ConfigurableEnvironment;

/***
 * 可刷新的属性源：属性源、所在的 Environment 与加载它的 nacos 参数
 */
public class DWRefreshableNacosPropertySource {

    private final DWPropertySource dwPropertySource;

    private final ConfigurableEnvironment environment;

    private final Properties properties;

    public DWRefreshableNacosPropertySource(DWPropertySource dwPropertySource, ConfigurableEnvironment environment, Properties properties) {
        this.dwPropertySource = dwPropertySource;
        this.environment = environment;
        this.properties = properties;
    }

    public DWPropertySource getDwPropertySource() {
        return dwPropertySource;
    }

    public ConfigurableEnvironment getEnvironment() {
        return environment;
    }

    public Properties getProperties() {
        return properties;
    }
}

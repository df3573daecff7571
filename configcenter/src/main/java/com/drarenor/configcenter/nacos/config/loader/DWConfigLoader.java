/*
 * Contract for ordered loaders that pull remote configuration into a Spring environment using the
 * given Nacos settings.
 */
package com.drarenor.configcenter.nacos.config.loader;

import com.drarenor.configcenter.core.DWOrdered;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import org.springframework.core.env.ConfigurableEnvironment;

public interface DWConfigLoader extends DWOrdered {

    void loadConfig(ConfigurableEnvironment environment, DAPNacosConfigProperty nacosConfigProperty);


}

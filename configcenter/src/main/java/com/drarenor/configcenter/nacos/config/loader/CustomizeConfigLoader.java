/*
 * Builds a list of user-declared files from configuration. Each distinct first segment of the
 * two-part keys under configcenter.nacos.customizeconfig names one file. That file's settings are
 * bound into a DWConfigFile and merged with defaults from configcenter.nacos.customizedefault, or
 * from CustomizeConfigDefault.DEFAULTINSTANCE when that prefix is unbound. Namespace, group and
 * type come from each file's own settings rather than from the environment keys used by the other
 * loaders.
 */
package com.drarenor.configcenter.nacos.config.loader;

import com.drarenor.configcenter.nacos.CustomizeConfigDefault;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.context.properties.bind.BindResult;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.ConfigurableEnvironment;

public class CustomizeConfigLoader extends AbstractConfigLoader {
    private static final Log logger = LogFactory.getLog(CustomizeConfigLoader.class);
    /**
     * Set one OFFSET below ApplicationConfigLoader's order.
     */
    public static final Integer CONFIG_ORDER = ApplicationConfigLoader.CONFIG_ORDER - OFFSET;
    public static final String DAP_CUSTOMIZE_REMOTE_CONFIG_PREFIX = "dap.customize.remote.config.";

    @Override
    List<DWConfigFile> getConfigFile(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {
        //获取各个配置文件里的配置信息
        Binder binder = Binder.get(environment);
        //默认配置
        CustomizeConfigDefault customizeConfigDefault = null;
        BindResult<CustomizeConfigDefault> customizeConfigDefaultResult = binder.bind("configcenter.nacos.customizedefault", Bindable.of(CustomizeConfigDefault.class));
        if (customizeConfigDefaultResult.isBound()) {
            customizeConfigDefault = customizeConfigDefaultResult.get();
        } else {
            customizeConfigDefault = CustomizeConfigDefault.DEFAULTINSTANCE;
        }
        //定制配置文件列表
        Properties customizeConfigproperties = null;
        BindResult<Properties> customizePropertiesResult = binder.bind("configcenter.nacos.customizeconfig", Bindable.of(Properties.class));

        if (customizePropertiesResult.isBound()) {
            customizeConfigproperties = customizePropertiesResult.get();
        } else {
            logger.info("CustomizeConfigLoader can't find any CustomizeConfigFile");
        }
        // With no customizeconfig properties, this loader contributes no files.
        if (null == customizeConfigproperties) {
            return Collections.EMPTY_LIST;
        }
        Set<String> propertyNames = customizeConfigproperties.stringPropertyNames();
        // Only keys with exactly two dot-separated parts count. "redis.group" yields the file
        // "redis", while "redis" or "redis.a.b" yield "", which is filtered out below. Collecting
        // into a Set lists each file once, in no guaranteed order.
        Set<String> files = propertyNames.stream().map(s -> {
            String[] split = s.split("\\.");
            if (null != split && split.length == 2) {
                return split[0];
            }
            return "";
        }).collect(Collectors.toSet());
        // The copy is needed because a lambda may capture only effectively final locals, and
        // customizeConfigDefault is assigned in two branches.
        CustomizeConfigDefault finalCustomizeConfigDefault = customizeConfigDefault;
        List<DWConfigFile> customizeConfigFiles = files.stream().filter(fileName->StringUtils.isNotBlank(fileName)).map(fileName -> {
            BindResult<DWConfigFile> bind = Binder.get(environment).bind("configcenter.nacos.customizeconfig." + fileName, Bindable.of(DWConfigFile.class));
            if (bind.isBound()) {
                DWConfigFile configFile = bind.get();
                // The key overrides any bound name, so "redis" becomes the Nacos data id that
                // loadConfig fetches.
                configFile.setName(fileName);
                configFile.mergePropertie(finalCustomizeConfigDefault);
                return configFile;
            }
            // Files with nothing bound under their prefix are dropped instead of failing the load.
            return null;
        }).filter(configFile -> null != configFile).collect(Collectors.toList());

        return customizeConfigFiles;
    }

    @Override
    String getpropertySourceName(DWConfigFile configFile) {
        return DAP_CUSTOMIZE_REMOTE_CONFIG_PREFIX + "#@#" + configFile.getGroup() + "#@#" + configFile.getName();
    }

    @Override
    public String getNameSpace(ConfigurableEnvironment environment) {
        // Empty, because each customized file carries its own namespace.
        return "";
    }

    @Override
    public int getOrder() {
        return CONFIG_ORDER;
    }
}

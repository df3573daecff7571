/*
 * Builds the platform-level file list, which is loaded only when APPTYPE equals "DAP", ignoring
 * case. The files sit in the fixed "dap" namespace under the group named by the PLATFORM property.
 * Data ids come from dap.configcenter.platform.configs and default to a single file. Refresh is
 * off by default.
 */
package com.drarenor.configcenter.nacos.config.loader;

import com.drarenor.configcenter.DWConfigTypeEnum;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * <pre>
 * 平台级的配置加载器
 *   加载以下的配置：
 * dap.configcenter.platform.configs
 * dap.configcenter.file.type
 * dap.configcenter.platform.autorefresh
 * 如果配置以上的配置项，则加载远端对应的namespace为dap,group为PLATFORM变量，fileId为dap_platform_backend的配置
 * </pre>
 */
public class PlatformConfigLoader extends AbstractConfigLoader{

    public static final String PLATFORM_NAMESPACE = "dap";
    /**
     * Base of the order chain: the group, application and customized loaders each sit one OFFSET
     * below the one before.
     */
    public static final Integer CONFIG_ORDER = LOWEST_PRECEDENCE - OFFSET;
    public static final String DAP_PLATFORM_REMOTE_CONFIG_PREFIX = "dap.platform.remote.config.";
    @Override
    public String getNameSpace(ConfigurableEnvironment environment){
        return PLATFORM_NAMESPACE;
    }
    @Override
    List<DWConfigFile> getConfigFile(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {

        List<DWConfigFile> dwConfigFiles = new ArrayList<>();
        // 仅当环境的APPTYPE等于"DAP"时加载平台配置
        if ( !"DAP".equalsIgnoreCase(environment.getProperty("APPTYPE")) ){
            return new ArrayList<>();
        }
        String platformGroup = environment.getProperty("PLATFORM");
        String platformautorefreshStr = environment.getProperty("dap.configcenter.platform.autorefresh", "false");
        // Because of the default "false", the global flag applies only when the property is
        // present but blank.
        Boolean platformautorefresh = StringUtils.isNotBlank(platformautorefreshStr) ? Boolean.valueOf(platformautorefreshStr) : dapNacosConfigProperty.isAutoRefresh();
        String finalautorefreshStr = Boolean.toString(platformautorefresh);
        String configTypeStr = environment.getProperty("dap.configcenter.file.type", "JSON");
        String configType = DWConfigTypeEnum.valueOfTypeName(configTypeStr).name();


        // Entries are split on commas without trimming, and each entry's placeholders are resolved
        // before use.
        String platformDataIds = environment.getProperty("dap.configcenter.platform.configs", "dap_platform_backend.json");
        for (String dataId : platformDataIds.split(",")) {
            String resolvedDataId = environment.resolvePlaceholders(dataId);
            // The namespace is always PLATFORM_NAMESPACE; a missing PLATFORM property leaves the
            // group null.
            DWConfigFile dwConfigFile = new DWConfigFile(PlatformConfigLoader.PLATFORM_NAMESPACE, platformGroup, resolvedDataId, configType, finalautorefreshStr);
            dwConfigFiles.add(dwConfigFile);
        }
        return dwConfigFiles;
    }

    @Override
    String getpropertySourceName(DWConfigFile configFile) {
        return DAP_PLATFORM_REMOTE_CONFIG_PREFIX + "#@#" + configFile.getGroup() + "#@#" + configFile.getName();
    }

    @Override
    public int getOrder() {
        return CONFIG_ORDER;
    }
}

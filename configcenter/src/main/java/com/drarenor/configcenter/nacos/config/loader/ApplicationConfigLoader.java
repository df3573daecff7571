/*
 * Builds the application-level file list. The Nacos namespace comes from appId and the group from
 * SMALLVERSION. Data ids come from dap.configcenter.application.configs, or from a default derived
 * from appId and APPIMAGENAME. Refresh is on unless configured otherwise.
 */
package com.drarenor.configcenter.nacos.config.loader;

import com.drarenor.configcenter.DWConfigTypeEnum;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.env.ConfigurableEnvironment;

public class ApplicationConfigLoader extends AbstractConfigLoader{
    private static final Log logger = LogFactory.getLog(ApplicationConfigLoader.class);
    /**
     * Set one OFFSET below GroupConfigLoader's order.
     */
    public static final Integer CONFIG_ORDER = GroupConfigLoader.CONFIG_ORDER - OFFSET;
    public static final String DAP_APPLICATION_REMOTE_CONFIG_PREFIX = "dap.application.remote.config.";
    @Override
    String getpropertySourceName(DWConfigFile configFile){
        // For group "V1" and file "demo_web_env.json" this gives
        // "dap.application.remote.config.#@#V1#@#demo_web_env.json"; the per-loader prefix keeps
        // names from different loaders apart.
        return DAP_APPLICATION_REMOTE_CONFIG_PREFIX + "#@#" + configFile.getGroup() + "#@#" + configFile.getName();
    }

    @Override
    List<DWConfigFile> getConfigFile(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {
        String nameSpace = environment.getProperty("appId");
        String group = environment.getProperty("SMALLVERSION");
        String applicationautorefreshStr = environment.getProperty("dap.configcenter.application.autorefresh", "true");
        // Because of the default "true", the global isAutoRefresh flag is used only when the
        // property is present but blank. Any value other than "true", ignoring case, turns refresh
        // off.
        Boolean applicationautorefresh = StringUtils.isNotBlank(applicationautorefreshStr) ? Boolean.valueOf(applicationautorefreshStr) : dapNacosConfigProperty.isAutoRefresh();
        String finalautorefreshStr = Boolean.toString(applicationautorefresh);
        String configTypeStr = environment.getProperty("dap.configcenter.file.type", "JSON");
        String configType = DWConfigTypeEnum.valueOfTypeName(configTypeStr).name();
        List<DWConfigFile> dwConfigFiles = new ArrayList<>();

        String appimageName = environment.getProperty("APPIMAGENAME");
        String appId = environment.getProperty("appId");
        // For appId "demo" and APPIMAGENAME "web" this is "demo_web_env.json". A missing property
        // appears as "null" in the name.
        String defaultapplicationDataIds = appId + "_" + appimageName + "_env.json";
        String applicationDataIds = environment.getProperty("dap.configcenter.application.configs",defaultapplicationDataIds);
        // Entries are not trimmed, so a space after a comma stays in the data id. Each entry may
        // hold ${...} placeholders, which are resolved against the environment.
        for (String dataId : applicationDataIds.split(",")) {
            String resolvedDataId = environment.resolvePlaceholders(dataId);

            DWConfigFile dwConfigFile = new DWConfigFile(nameSpace, group, resolvedDataId, configType, finalautorefreshStr);
            dwConfigFiles.add(dwConfigFile);
        }

        return dwConfigFiles;
    }

    @Override
    public int getOrder() {
        return CONFIG_ORDER;
    }

    @Override
    public String getNameSpace(ConfigurableEnvironment environment){
        return environment.getProperty("appId");
    }

}

/*
 * Builds the group-level file list. The namespace comes from configGroupName, the group from
 * SMALLVERSION and the data ids from dap.configcenter.group.configs. Refresh is off unless
 * enabled.
 */
package com.drarenor.configcenter.nacos.config.loader;

import com.drarenor.configcenter.DWConfigTypeEnum;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.ConfigurableEnvironment;

public class GroupConfigLoader extends AbstractConfigLoader {
    /**
     * Set one OFFSET below PlatformConfigLoader's order.
     */
    public static final Integer CONFIG_ORDER = PlatformConfigLoader.CONFIG_ORDER - OFFSET;
    public static final String DAP_GROUP_REMOTE_CONFIG_PREFIX = "dap.group.remote.config.";

    @Override
    List<DWConfigFile> getConfigFile(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {
        String nameSpace = environment.getProperty("configGroupName");
        String group = environment.getProperty("SMALLVERSION");
        // Because of the default "false", the global isAutoRefresh flag is consulted only when the
        // property is present but blank.
        String groupautorefreshStr = environment.getProperty("dap.configcenter.group.autorefresh", "false");
        Boolean groupautorefresh = StringUtils.isNotBlank(groupautorefreshStr) ? Boolean.valueOf(groupautorefreshStr) : dapNacosConfigProperty.isAutoRefresh();
        String finalautorefreshStr = Boolean.toString(groupautorefresh);
        String configTypeStr = environment.getProperty("dap.configcenter.file.type", "JSON");
        String configType = DWConfigTypeEnum.valueOfTypeName(configTypeStr).name();
        List<DWConfigFile> dwConfigFiles = new ArrayList<>();
        // Without the property, three files are loaded, mq.json, httpclient.json and common.json,
        // all in the same namespace and group. Entries are not trimmed, and each may contain
        // placeholders.
        String groupedDataIds = environment.getProperty("dap.configcenter.group.configs", "mq.json,httpclient.json,common.json");
        for (String dataId : groupedDataIds.split(",")) {
            String resolvedDataId = environment.resolvePlaceholders(dataId);
            DWConfigFile dwConfigFile = new DWConfigFile(nameSpace, group, resolvedDataId, configType, finalautorefreshStr);
            dwConfigFiles.add(dwConfigFile);
        }

        return dwConfigFiles;
    }

    @Override
    String getpropertySourceName(DWConfigFile configFile){
        // For group "V1" and file "mq.json" this gives "dap.group.remote.config.#@#V1#@#mq.json".
        return DAP_GROUP_REMOTE_CONFIG_PREFIX + "#@#" + configFile.getGroup() + "#@#" + configFile.getName();
    }

    @Override
    public String getNameSpace(ConfigurableEnvironment environment){
        return environment.getProperty("configGroupName");
    }

    @Override
    public int getOrder() {
        return CONFIG_ORDER;
    }
}

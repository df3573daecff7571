package com.drarenor.configcenter.nacos.config.loader;

import com.drarenor.configcenter.DWConfigTypeEnum;
import com.drarenor.configcenter.constant.DWConfigcenterConstant;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.Ordered;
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
public class PlatformConfigLoader extends AbstractConfigLoader {

    public static final String PLATFORM_NAMESPACE = "dap";

    /**
     * 1000 below the lowest precedence, leaving room for ordered components that must sort after
     * this loader.
     */
    public static final Integer CONFIG_ORDER = Ordered.LOWEST_PRECEDENCE - 1000;

    public static final String DAP_PLATFORM_REMOTE_CONFIG_PREFIX = "dap.platform.remote.config.";

    @Override
    public String getNameSpace(ConfigurableEnvironment environment) {
        return PLATFORM_NAMESPACE;
    }

    @Override
    List<DWConfigFile> getConfigFile(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {
        List<DWConfigFile> dwConfigFiles = new ArrayList<>();
        // A null group is passed on unchanged when PLATFORM is unset.
        String platformGroup = environment.getProperty(DWConfigcenterConstant.PLATFORM);
        String platformautorefreshStr = environment.getProperty(DWConfigcenterConstant.CONFIG_CENTER_PLATFORM_AUTOREFRESH,DWConfigcenterConstant.CONFIG_CENTER_PLATFORM_AUTOREFRESH_DEFAULT);
        // The default "false" above means the property-object fallback is reached only when the
        // key is set to a blank value.
        Boolean platformautorefresh = StringUtils.isNotBlank(platformautorefreshStr) ? Boolean.valueOf(platformautorefreshStr) : dapNacosConfigProperty.isAutoRefresh();
        String finalautorefreshStr = Boolean.toString(platformautorefresh);
        String configTypeStr = environment.getProperty(DWConfigcenterConstant.CONFIG_CENTER_FILE_TYPE,DWConfigcenterConstant.CONFIG_CENTER_FILE_TYPE_DEFAULT);
        String configType = DWConfigTypeEnum.valueOfTypeName(configTypeStr).name();
        String platformDataIds = environment.getProperty(DWConfigcenterConstant.CONFIG_CENTER_PLATFORM_FILE_NAME,DWConfigcenterConstant.CONFIG_CENTER_PLATFORM_FILE_DEFAULT);
        // Split on bare commas without trimming, so "a, b" yields " b". Each entry may hold ${...}
        // placeholders, and unresolvable ones are left as written.
        for(String dataId:platformDataIds.split(",")){
            String resolvedDataId = environment.resolvePlaceholders(dataId);
            DWConfigFile dwConfigFile = new DWConfigFile(PLATFORM_NAMESPACE,platformGroup,resolvedDataId,configType,finalautorefreshStr);
            dwConfigFiles.add(dwConfigFile);
        }

        return dwConfigFiles;
    }

    @Override
    String getpropertySourceName(DWConfigFile configFile) {
        // For group G and name N this gives "dap.platform.remote.config.#@#G#@#N".
        return DAP_PLATFORM_REMOTE_CONFIG_PREFIX+"#@#"+configFile.getGroup()+"#@#"+configFile.getName();
    }

    @Override
    public int getOrder() {
        return CONFIG_ORDER;
    }
}

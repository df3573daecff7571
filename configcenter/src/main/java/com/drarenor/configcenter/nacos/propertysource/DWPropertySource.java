/*
 * Holds one remote config file as a Spring MapPropertySource. The constructor parses the raw text
 * by its type through ConfigParseUtils and keeps the group, dataId, source DWConfigFile and
 * refresh flag beside the parsed map.
 */
package com.drarenor.configcenter.nacos.propertysource;

import com.alibaba.nacos.api.config.ConfigType;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.util.ConfigParseUtils;

import org.springframework.core.env.MapPropertySource;

/***
 * 远端配置文件解析后的属性源
 */
public class DWPropertySource extends MapPropertySource {
    /**
     * 配置类型，ConfigType 的名称
     */
    private final String type;

    private final String groupId;

    private final String dataId;

    private final DWConfigFile configFile;

    /**
     * 是否自动刷新
     */
    private final boolean autoRefreshed;

    public DWPropertySource(String name, String config, String type, String groupId, String dataId, DWConfigFile configFile, boolean autoRefreshed) {
        // ConfigType.valueOf needs an exact constant name such as JSON or YAML, and it throws
        // IllegalArgumentException for any other text. The test shows that a type with no
        // registered parser, such as properties, gives an empty map.
        super(name, ConfigParseUtils.toProperties(config, ConfigType.valueOf(type)));
        this.type = type;
        this.groupId = groupId;
        this.dataId = dataId;
        this.configFile = configFile;
        this.autoRefreshed = autoRefreshed;
    }

    public String getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDataId() {
        return dataId;
    }

    public DWConfigFile getConfigFile() {
        return configFile;
    }

    public boolean isAutoRefreshed() {
        return autoRefreshed;
    }
}

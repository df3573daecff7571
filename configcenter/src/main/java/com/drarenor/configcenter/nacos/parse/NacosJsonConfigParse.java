/*
 * Handles JSON configs by inheriting the YAML parser's parsing logic unchanged.
 */
package com.drarenor.configcenter.nacos.parse;

import com.alibaba.nacos.api.config.ConfigType;

/**
 * nacos 的 json 格式解析器
 *
 */
public class NacosJsonConfigParse extends NacosYamlConfigParse {

    /**
     * Only override here, so JSON content goes through the inherited YAML parsing.
     */
    @Override
    public ConfigType supportType() {
        return ConfigType.JSON;
    }

}

package com.drarenor.configcenter.nacos.parse;

import com.alibaba.nacos.api.config.ConfigType;

import java.util.Map;

/**
 * nacos 配置解析器，经 ServiceLoader 加载
 *
 */
public interface NacosConfigParse {

    /**
     * 支持的配置类型
     */
    ConfigType supportType();

    /**
     * 将配置文本解析为扁平的属性
     */
    Map<String, Object> parse(String configText);
}

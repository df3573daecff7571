/*
 * Parses YAML text into flat keys by handing its UTF-8 bytes to Spring's
 * YamlPropertiesFactoryBean, which flattens nested maps to a.b.c and lists to list[0]. supportType
 * ties this parser to ConfigType.YAML.
 */
package com.drarenor.configcenter.nacos.parse;

import com.alibaba.nacos.api.config.ConfigType;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.io.ByteArrayResource;

/**
 * nacos 的 yaml 格式解析器
 * 嵌套的键展开为 a.b.c，列表展开为 list[0]
 *
 */
public class NacosYamlConfigParse implements NacosConfigParse {

    @Override
    public ConfigType supportType() {
        return ConfigType.YAML;
    }

    @Override
    public Map<String, Object> parse(String configText) {
        YamlPropertiesFactoryBean yamlPropertiesFactoryBean = new YamlPropertiesFactoryBean();
        yamlPropertiesFactoryBean.setResources(new ByteArrayResource(configText.getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> properties = new LinkedHashMap<>();
        // Each key is turned into a String with String.valueOf. For example, the test's app.list
        // of x and y yields app.list[0]=x and app.list[1]=y.
        yamlPropertiesFactoryBean.getObject().forEach((key, value) -> properties.put(String.valueOf(key), value));
        return properties;
    }
}

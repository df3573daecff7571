/*
 * Creates a Nacos ConfigService from client Properties, such as those built by
 * DAPNacosConfigProperty.buildProperties. Any NacosException from the client passes to the caller.
 */
package com.drarenor.configcenter.nacos.factory;

import com.alibaba.nacos.api.NacosFactory;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.exception.NacosException;

import java.util.Properties;

/***
 * nacos ConfigService 的工厂类
 */
public class DWNacosConfigFactory {

    public static ConfigService createConfigService(Properties properties) throws NacosException {
        return NacosFactory.createConfigService(properties);
    }
}

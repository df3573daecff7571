package com.drarenor.configcenter.nacos.util;

import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import org.springframework.boot.context.properties.bind.BindResult;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * nacos 配置的工厂类
 *
 */
public class DAPNacosConfigPropertyFactory {

    public static final String NACOSCONFIGPROPERTY_PREFIX = "configcenter.nacos";

    public static volatile boolean inited = false;

    public static volatile DAPNacosConfigProperty dapNacosConfigProperty = null;

    /**
     * The first environment to call binds the result, and later calls ignore their argument. It
     * returns null when nothing is bound under configcenter.nacos.
     */
    public static DAPNacosConfigProperty getDAPNacosConfigProperty(ConfigurableEnvironment environment){
        // Double-checked locking. The property is written before the volatile flag, so a reader
        // that sees inited also sees the property.
        if(inited){
            return dapNacosConfigProperty;
        }
        synchronized (DAPNacosConfigPropertyFactory.class){
            if(inited){
                return dapNacosConfigProperty;
            }
            Binder binder = Binder.get(environment);
            BindResult<DAPNacosConfigProperty> nacosConfigPropertyBind = binder.bind(NACOSCONFIGPROPERTY_PREFIX,DAPNacosConfigProperty.class);
            if (nacosConfigPropertyBind.isBound()) {
                dapNacosConfigProperty = nacosConfigPropertyBind.get();
            }
            // Set even when nothing was bound, so binding is never retried.
            inited = true;
            System.out.println("loaded NacosConfigProperty :"+dapNacosConfigProperty);
            return dapNacosConfigProperty;
        }
    }
}

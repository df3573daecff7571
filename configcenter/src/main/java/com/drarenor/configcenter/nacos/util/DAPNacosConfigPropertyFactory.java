/*
 * Builds one shared DAPNacosConfigProperty from the Spring environment on the first call and
 * returns the cached result afterwards. Values under the configcenter.nacos prefix are bound
 * first. A blank url, username or password is then filled from a separate flat property key.
 */
package com.drarenor.configcenter.nacos.util;

import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.bind.BindResult;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * nacos 配置的工厂类
 *
 */
public class DAPNacosConfigPropertyFactory {
    public static final String NACOSCONFIGPROPERTY_PREFIX = "configcenter.nacos";
    public volatile static boolean inited = false;
    public volatile static DAPNacosConfigProperty dapNacosConfigProperty = null;

    public static DAPNacosConfigProperty getDAPNacosConfigProperty(ConfigurableEnvironment environment){
        // This is the fast path without locking. Because inited is volatile and is written last, a
        // thread that sees true also sees the fully populated property.
        if(inited){
            return dapNacosConfigProperty;
        }
        synchronized (DAPNacosConfigPropertyFactory.class){
            // Checked again inside the lock because another thread may have finished
            // initialization while this one waited.
            if(inited){
                return dapNacosConfigProperty;
            }
            Binder binder = Binder.get(environment);
            BindResult<DAPNacosConfigProperty> nacosConfigPropertyBind = binder.bind(NACOSCONFIGPROPERTY_PREFIX, DAPNacosConfigProperty.class);
            // If nothing is bound under the prefix, the flat keys are never read and the cached
            // result stays null.
            if (nacosConfigPropertyBind.isBound()){
                dapNacosConfigProperty = nacosConfigPropertyBind.get();
                // fall back to the legacy flat property names when the bound values are blank
                String configCenterUrl_Nacos = environment.getProperty("configCenterUrl-Nacos","");
                String configCenterUsername_Nacos = environment.getProperty("configCenterUsername-Nacos" ,"");
                String configCenterPassword_Nacos = environment.getProperty("configCenterPassword-Nacos","");
                if(StringUtils.isBlank(dapNacosConfigProperty.getUrl())){
                    dapNacosConfigProperty.setUrl(configCenterUrl_Nacos);
                }
                if(StringUtils.isBlank(dapNacosConfigProperty.getUsername())){
                    dapNacosConfigProperty.setUsername(configCenterUsername_Nacos);
                }

                if(StringUtils.isBlank(dapNacosConfigProperty.getPassword())){
                    dapNacosConfigProperty.setPassword(configCenterPassword_Nacos);
                }
            }
            // Set only after every setter has run, so the unlocked path cannot return a partly
            // filled object; a null result is cached the same way.
            inited = true;
            System.out.println("loaded NacosConfigProperty :" + dapNacosConfigProperty);
            return dapNacosConfigProperty;
        }
    }

}

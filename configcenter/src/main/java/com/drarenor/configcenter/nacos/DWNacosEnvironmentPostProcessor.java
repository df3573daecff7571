/*
 * Spring Boot environment hook that, when the Nacos config property exists and is enabled, runs
 * every DWConfigLoader found by ServiceLoader against the environment. A valid priority name is
 * required, and its location sets the run order: ascending getOrder for BEFORE, descending
 * otherwise.
 */
package com.drarenor.configcenter.nacos;

import com.drarenor.configcenter.core.DWOrdered;
import com.drarenor.configcenter.nacos.config.loader.DWConfigLoader;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;
import com.drarenor.configcenter.nacos.util.DAPNacosConfigPropertyFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceLoader;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * 加载nacos 功能的启动入口
 */
public class DWNacosEnvironmentPostProcessor implements EnvironmentPostProcessor {

    /**
     * Created once when the class loads and shared by every call; providers are found when it is
     * iterated.
     */
    static ServiceLoader<DWConfigLoader> loadedService = null;

    static {
        loadedService = ServiceLoader.load(DWConfigLoader.class);
    }

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        DAPNacosConfigProperty dapNacosConfigProperty = DAPNacosConfigPropertyFactory.getDAPNacosConfigProperty(environment);
        if (null == dapNacosConfigProperty || !dapNacosConfigProperty.isEnable()) {
            System.out.println("DWNacosEnvironmentPostProcessor enable false");
            return;
        }

        //获取优先级
        ConfigCenterPriorityEnum configCenterPriorityEnum=null;
        try{
            // valueOf needs the exact constant name, e.g. "AFTER_ENV"; "AFTER" or null throws, and
            // the catch then returns before any loader runs.
            configCenterPriorityEnum=ConfigCenterPriorityEnum.valueOf( dapNacosConfigProperty.getPriority());
        }catch (Exception e){
            System.out.println("Illegal priority");
            return;
        }

        //加载 DWConfigLoader 服务，按优先级位置决定顺序
        List<DWConfigLoader> serviceList=new ArrayList<>();
        loadedService.forEach(service->{
            serviceList.add(service);
        });

        if("BEFORE".equals(configCenterPriorityEnum.getLocation())){
            serviceList.sort(Comparator.comparing(DWOrdered::getOrder));
        }else{
            // Reversed order: for AFTER placements the loader with the highest getOrder runs
            // first.
            serviceList.sort(Comparator.comparing(DWOrdered::getOrder).reversed());
        }

        for(int i=0;i<serviceList.size();i++){
            DWConfigLoader dwConfigLoader=serviceList.get(i);
            // Each loader gets the same environment and property object, one after another in the
            // sorted order.
            dwConfigLoader.loadConfig(environment,dapNacosConfigProperty);
        }


    }
}

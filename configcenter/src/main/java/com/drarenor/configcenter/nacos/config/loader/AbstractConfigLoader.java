/*
 * Fetches remote Nacos configuration files and installs each one as a property source in a Spring
 * environment. Subclasses decide which files to load, how each source is named and what order the
 * loader has. loadConfig asks getConfigFile for the file list and fetches each file through a
 * ConfigService built from the shared Nacos settings plus that file's namespace. Only after every
 * fetch succeeds does it insert the sources through addEnviroment, at the position given by the
 * configured priority. Each fetched source is also recorded in refreshablePropertySourceMap, and
 * enableAutoRefreshed then walks that map to attach change listeners that swap a source in place.
 */
package com.drarenor.configcenter.nacos.config.loader;

import com.alibaba.nacos.api.PropertyKeyConst;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.config.listener.AbstractListener;
import com.alibaba.nacos.api.config.listener.Listener;
import com.alibaba.nacos.api.exception.NacosException;
import com.drarenor.configcenter.constant.DWConfigcenterConstant;
import com.drarenor.configcenter.nacos.ConfigCenterPriorityEnum;
import com.drarenor.configcenter.nacos.DWConfigFile;
import com.drarenor.configcenter.nacos.factory.DWNacosConfigFactory;
import com.drarenor.configcenter.nacos.properties.DAPNacosConfigProperty;
import com.drarenor.configcenter.nacos.propertysource.DWPropertySource;
import com.drarenor.configcenter.nacos.propertysource.DWRefreshableNacosPropertySource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.env.ConfigurableEnvironment;

public abstract class AbstractConfigLoader implements DWConfigLoader {
    private static final Log logger = LogFactory.getLog(AbstractConfigLoader.class);

    /**
     * Keyed by property source name, so a later file that produces the same name overwrites the
     * earlier entry, and only the last one can get a listener. loadConfig fills it and
     * enableAutoRefreshed reads it.
     */
    private Map<String, DWRefreshableNacosPropertySource> refreshablePropertySourceMap = new ConcurrentHashMap<>();

    public void addDWRefreshableNacosPropertySource(String propertySourceName, DWRefreshableNacosPropertySource refreshableNacosPropertySource) {
        refreshablePropertySourceMap.put(propertySourceName, refreshableNacosPropertySource);
    }

    /**
     * Fetching and insertion run as two separate loops, so a failure on any file throws before
     * this call adds any source to the environment.
     */
    @Override
    public void loadConfig(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {
        List<DWPropertySource> dwPropertySourceList = new ArrayList<>();

        List<DWConfigFile> dwConfigFiles = getConfigFile(environment, dapNacosConfigProperty);
        for (DWConfigFile configFile : dwConfigFiles) {
            // Files flagged by skip() are neither fetched nor recorded for refresh.
            if (configFile.skip()) {
                System.out.println("skip configFile :" + configFile);
                continue;
            }
            // The base Nacos settings are requested again for each file and then given that file's
            // namespace, so files from different namespaces each get a ConfigService for their own
            // namespace.
            Properties loadProperties = buildBaseProperties(environment, dapNacosConfigProperty);
            loadProperties.setProperty(PropertyKeyConst.NAMESPACE, configFile.getNameSpace());
            try {
                ConfigService configService = DWNacosConfigFactory.createConfigService(loadProperties);
                // The file's name and group serve as the Nacos data id and group, and the wait
                // limit comes from getConfigtimeout.
                String config = configService.getConfig(configFile.getName(), configFile.getGroup(), getConfigtimeout(environment, dapNacosConfigProperty));
                String propertySourceName = getpropertySourceName(configFile);
                DWPropertySource dapPropertySource = new DWPropertySource(propertySourceName, config, configFile.getType().toUpperCase(), configFile.getGroup(), configFile.getName(), configFile, Boolean.valueOf(configFile.getAutoRefresh()));
                //set into environment

                dwPropertySourceList.add(dapPropertySource);
                // The Properties used for the fetch are stored with the source so that
                // enableAutoRefreshed can build a ConfigService for the same namespace.
                addDWRefreshableNacosPropertySource(propertySourceName, new DWRefreshableNacosPropertySource(dapPropertySource, environment, loadProperties));

            } catch (Exception e) {
                System.out.println(getClass().getName() + "load config fail configFile: " + configFile);
                System.out.println("Exception:" + e);
                for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                    System.out.println(stackTraceElement);
                }
                // Any exception from creating the service, fetching or building the source aborts
                // the whole load, and the message names the file.
                throw new RuntimeException(getClass().getName() + "load config fail configFile: " + configFile + " ,e: " + e);
            }


        }

        for (DWPropertySource dwPropertySource : dwPropertySourceList) {
            // The priority string must match a ConfigCenterPriorityEnum constant name exactly, or
            // Enum.valueOf throws IllegalArgumentException. One priority applies to every source
            // from this loader.
            addEnviroment(environment,dwPropertySource,ConfigCenterPriorityEnum.valueOf(dapNacosConfigProperty.getPriority()));
        }

        //允许自动刷新
        enableAutoRefreshed();
    }
   /**
    * Registers a Nacos listener for each recorded source whose auto-refresh flag is set. Sources
    * without the flag keep the content fetched at load time.
    */
   public void enableAutoRefreshed(){
        for (Map.Entry<String, DWRefreshableNacosPropertySource> entry : refreshablePropertySourceMap.entrySet()) {
            DWRefreshableNacosPropertySource refreshableNacosPropertySource=entry.getValue();
            if (refreshableNacosPropertySource.getDwPropertySource().isAutoRefreshed()){
                //允许自动刷新，则添加监听器
                Listener listener=new AbstractListener() {
                    @Override
                    public void receiveConfigInfo(String configInfo) {
                        logger.info("config changed configFile:"+refreshableNacosPropertySource.getDwPropertySource().getConfigFile()+",configInfo:"+configInfo);
                        ConfigurableEnvironment environment= refreshableNacosPropertySource.getEnvironment();
                        DWPropertySource dwPropertySource=refreshableNacosPropertySource.getDwPropertySource();
                        // The replacement keeps the old source's name, type, group, data id, file
                        // and refresh flag and takes only the new content, so replace() leaves it
                        // at the same position.
                        DWPropertySource newDWPropertySource = new DWPropertySource(dwPropertySource.getName(), configInfo, dwPropertySource.getType(), dwPropertySource.getGroupId(), dwPropertySource.getDataId(), dwPropertySource.getConfigFile(),dwPropertySource.isAutoRefreshed());
                        environment.getPropertySources().replace(dwPropertySource.getName(),newDWPropertySource);
                    }
                };
                try {
                    // A separate ConfigService is created from the stored Properties, pointing at
                    // the namespace the source was fetched from.
                    ConfigService configService = DWNacosConfigFactory.createConfigService(refreshableNacosPropertySource.getProperties());
                    String dataId=refreshableNacosPropertySource.getDwPropertySource().getDataId();
                    String groupId=refreshableNacosPropertySource.getDwPropertySource().getGroupId();
                    configService.addListener(dataId,groupId,listener);
                } catch (NacosException e) {
                    // A registration failure is rethrown unchecked, which stops the remaining
                    // registrations.
                    throw new RuntimeException(e);
                }

            }
        }
    }
    /**
     * Public and non-final, so subclasses can adjust the settings. The default ignores the
     * environment.
     */
    public Properties buildBaseProperties(ConfigurableEnvironment environment, DAPNacosConfigProperty nacosConfigProperty){
        return nacosConfigProperty.buildProperties();
    }
    /**
     * 添加配置到 Environment
     *
     */
    public void addEnviroment(ConfigurableEnvironment environment,DWPropertySource propertySource, ConfigCenterPriorityEnum configCenterPriority){
        // A source with the same name is replaced in place and keeps its position. Otherwise it
        // goes before the pivot when the location is exactly "BEFORE", and after it for any other
        // value. Spring throws IllegalArgumentException if the pivot is not in the environment.
        if(environment.getPropertySources().contains(propertySource.getName())){
            environment.getPropertySources().replace(propertySource.getName(), propertySource);
        }else {
            if("BEFORE".equals(configCenterPriority.getLocation())){
                environment.getPropertySources().addBefore(configCenterPriority.getPivot(), propertySource);
            }else{
                environment.getPropertySources().addAfter(configCenterPriority.getPivot(), propertySource);
            }
        }
    }
    /**
     * Returns the files to load; an empty list makes loadConfig add no sources.
     */
    abstract List<DWConfigFile> getConfigFile(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty);

    /**
     * Names must differ per file, since they key both the environment's sources and the refresh
     * map.
     */
    abstract String getpropertySourceName(DWConfigFile configFile);

    public abstract String getNameSpace(ConfigurableEnvironment environment);

    /**
     * Only an all-digit string is used: "3000" gives 3000, while null, empty, "3s" or "-1" fall
     * back to CONFIG_CENTER_REQUEST_TIMEOUT.
     */
    public final long getConfigtimeout(ConfigurableEnvironment environment, DAPNacosConfigProperty dapNacosConfigProperty) {
        return StringUtils.isNumeric(dapNacosConfigProperty.getConfigRequestTimeOut()) ? Long.parseLong(dapNacosConfigProperty.getConfigRequestTimeOut()) : DWConfigcenterConstant.CONFIG_CENTER_REQUEST_TIMEOUT;
    }

}

package com.drarenor.configcenter.constant;

/***
 * configcenter 变量定义
 */
public class DWConfigcenterConstant {
    // 同一应用多种配置参数下使用的一级可选配置 - 开始

    /**
     * nacos 的 configCenterUrl key
     * 根据配置中心类型,分别配置(access token uri,username,password),参考NacosConfigProperties
     */
    public static final String CONFIG_CENTER_URL_NACOS = "configCenterUrl-Nacos";
    /**
     * nacos 的 username key
     * Each config center type has its own URL, username, password and priority keys.
     */
    public static final String CONFIG_CENTER_USERNAME_NACOS = "configCenterUsername-Nacos";
    /**
     * nacos 的 password key
     */
    public static final String CONFIG_CENTER_PASSWORD_NACOS = "configCenterPassword-Nacos";
    /**
     * nacos 的 priority key
     */
    public static final String CONFIG_CENTER_PRIORITY_NACOS = "configCenterPriority-Nacos";

    /**
     * 应用类别 key
     */
    public static final String APPTYPE = "APPTYPE";
    /**
     * 平台应用类别名称
     */
    public static final String PLATFORM_APPTYPE = "DAP";
    /**
     * 应用所属生产环境 key
     */
    public static final String PLATFORM = "PLATFORM";
    /**
     * 配置组名称 key
     */
    public static final String CONFIGGROUPNAME = "configGroupName";
    /**
     * 配置组版本 key
     * Same key as SMALLVERSION, so both constants read the same property.
     */
    public static final String CONFIGGROUPVERSION = "SMALLVERSION";
    /**
     * 应用镜像名称 key
     */
    public static final String APPIMAGENAME = "APPIMAGENAME";
    // 同一应用多种配置参数下使用的一级可选配置 - 结束

    // 应用 bootstrap 中存在多种配置参数下使用的一级可选配置 -开始
    /**
     * configCenterUrl 配置中心url-地址 key
     */
    public static final String CONFIG_CENTER_URL = "configCenterUrl";

    /**
     * remoteConfig 是否仅支持远程配置
     * Compile-time constant, so callers inline it; changing it takes effect only after they are
     * recompiled.
     */
    public static final boolean REMOTECONFIG = false;

    /**
     * appId 应用id/app名/应用名 key
     */
    public static final String APPID = "appId";
    /**
     * spring.application.name应用名  key
     */
    public static final String SPRING_APPLICATION_NAME = "spring.application.name";

    /**
     * 应用配置组版本 key
     */
    public static final String SMALLVERSION = "SMALLVERSION";
    // 应用 bootstrap 中存在多种配置参数下使用的一级可选配置 -结束

    // 应用nacos配法下使用的一级可选配置 - prd开始
    /**
     * 配置中心类型 - nacos
     */
    public static final String CONFIG_CENTER_TYPE_NACOS = "nacos";
    /**
     * 配置中心类型 key
     */
    public static final String CONFIG_CENTER_TYPE = "dap.configcenter.typ";

    /**
     * 配置中心请求超时时间
     * Request timeout in milliseconds: 5000 means 5 seconds.
     */
    public static final long CONFIG_CENTER_REQUEST_TIMEOUT = 5000L;

    /**
     * dap.configcenter.file.type
     * 远端配置文件格式
     */
    public static final String CONFIG_CENTER_FILE_TYPE = "dap.configcenter.file.type";
    /**
     * dap.configcenter.file.type 默认值
     * Default remote file format when dap.configcenter.file.type is unset.
     */
    public static final String CONFIG_CENTER_FILE_TYPE_DEFAULT = "JSON";
    /**
     * dap.configcenter.platform.configs
     * 远端平台级配置文件
     */
    public static final String CONFIG_CENTER_PLATFORM_FILE_NAME = "dap.configcenter.platform.configs";
    /**
     * dap.configcenter.platform.autorefresh
     */
    public static final String CONFIG_CENTER_PLATFORM_AUTOREFRESH = "dap.configcenter.platform.autorefresh";
    /**
     * dap.configcenter.platform.autorefresh 默认值
     * Boolean text read with Boolean.valueOf; any value other than "true" (case ignored) means no
     * refresh.
     */
    public static final String CONFIG_CENTER_PLATFORM_AUTOREFRESH_DEFAULT = "false";
    /**
     * dap.configcenter.platform.configs 默认值
     * Platform file name used when dap.configcenter.platform.configs is unset.
     */
    public static final String CONFIG_CENTER_PLATFORM_FILE_DEFAULT = "dap_platform_backend.json";
    /**
     * dap.configcenter.group.configs
     * 远端应用分组配置文件
     */
    public static final String CONFIG_CENTER_GROUP_FILE_NAME = "dap.configcenter.group.configs";
    /**
     * dap.configcenter.group.autorefresh
     */
    public static final String CONFIG_CENTER_GROUP_AUTOREFRESH = "dap.configcenter.group.autorefresh";
    /**
     * dap.configcenter.group.autorefresh 默认值
     */
    public static final String CONFIG_CENTER_GROUP_AUTOREFRESH_DEFAULT = "false";
    /**
     * dap.configcenter.group.configs 默认值
     * Comma-separated list of file names used when the group property is unset.
     */
    public static final String CONFIG_CENTER_GROUP_FILE_DEFAULT = "mq.json,httpclient.json,common.json";

    /**
     * dap.configcenter.application.configs
     * 远端应用级配置文件
     */
    public static final String CONFIG_CENTER_APPLICATION_FILE_NAME = "dap.configcenter.application.configs";
    /**
     * dap.configcenter.application.configs 默认值
     */
    public static final String CONFIG_CENTER_APPLICATION_FILE_DEFAULT = "";

    /**
     * dap.configcenter.application.autorefresh
     */
    public static final String CONFIG_CENTER_APPLICATION_AUTOREFRESH = "dap.configcenter.application.autorefresh";
    /**
     * dap.configcenter.application.autorefresh 默认值
     * Of the three levels, only application-level files refresh by default.
     */
    public static final String CONFIG_CENTER_APPLICATION_AUTOREFRESH_DEFAULT = "true";
    /**
     * dap.configcenter.custome.configs
     * 自定义级配置文件
     */
    public static final String CONFIG_CENTER_CUSTOME_FILE_NAME = "dap.configcenter.custome.configs";
    /**
     * dap.configcenter.custome.configs 默认值
     */
    public static final String CONFIG_CENTER_CUSTOME_FILE_DEFAULT = "";
    /**
     * configcenter.nacos.priority
     * Nacos 优先级的配置
     * 该配置用于在接入三方 nacos 的时候用
     * 允许配置成 ${@link #CONFIG_CENTER_NACOS_LOCATION_BEFORE} ${@link #CONFIG_CENTER_NACOS_LOCATION_AFTER}
     */
    public static final String CONFIG_CENTER_NACOS_PRIORITY = "configcenter.nacos.priority";
    /**
     * configcenter.nacos.priority 默认值
     * Nacos 优先级配置的默认值
     * 默认将远端的 nacos 配置放置到环境变量之后
     */
    public static final String CONFIG_CENTER_NACOS_PRIORITY_DEFAULT = "AFTER_ENV";

    /**
     * 优先级 在前面
     * Nacos 配置放置到环境配置之前
     */
    public static final String CONFIG_CENTER_NACOS_LOCATION_BEFORE = "BEFORE";
    /**
     * 优先级 在后面
     * Nacos 配置放置到环境配置之后
     */
    public static final String CONFIG_CENTER_NACOS_LOCATION_AFTER = "AFTER";

    /**
     * configcenter.nacos.customizeconfig
     * 自定义的 Nacos 服务配置前缀
     * 该配置用于在接入三方 nacos 的时候用。用于配置多个 namespace
     */
    public static final String CONFIG_CENTER_NACOS_CUSTOMIZE_FILE_PREFIX = "configcenter.nacos.customizeconfig";

    /**
     * configcenter.nacos.customizedefault
     * 自定义的 Nacos 服务默认配置前缀
     * 该配置用于在接入三方 nacos 的时候用。用于配置默认的 namespace等
     */
    public static final String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_PREFIX = "configcenter.nacos.customizedefault";

    /**
     * configcenter.nacos.customizedefault.namespace
     * 接入第三方的 nacos 的时候，用于配置 namespace
     */
    public static final String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_NAMESPACE = "configcenter.nacos.customizedefault.namespace";

    /**
     * configcenter.nacos.customizedefault.group
     * 接入第三方的 nacos 的时，用于配置 group
     */
    public static final String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_GROUP = "configcenter.nacos.customizedefault.group";

    /**
     * configcenter.nacos.customizedefault.type
     * 接入第三方的 nacos 的时，用于配置配置的类型
     */
    public static final String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_TYPE = "configcenter.nacos.customizedefault.type";

    // 应用nacos配法下使用的一级可选配置 -结束
}

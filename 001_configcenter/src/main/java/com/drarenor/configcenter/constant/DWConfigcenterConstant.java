package com.drarenor.configcenter.constant;

public class DWConfigcenterConstant {

	/**
	 * 根据配置中心类型,分别配置(access token uri,username,password),参考NacosConfigProperties
	 */
	public static final String CONFIG_CENTER_URL_NACOS = "configCenterUrl-Nacos";
	/**
	 * Each config center type has its own URL, username, password and priority keys.
	 */
	public static final String CONFIG_CENTER_USERNAME_NACOS  = "configCenterUsername-Nacos";
	public static final String CONFIG_CENTER_PASSWORD_NACOS  = "configCenterPassword-Nacos";
	public static final String CONFIG_CENTER_PRIORITY_NACOS  = "configCenterPriority-Nacos";
	public static final String APPTYPE = "APPTYPE";
	public static final String PLATFORM = "PLATFORM";
	public static final String CONFIGGROUPNAME = "configGroupName";
	/**
	 * Same key as SMALLVERSION, so both constants read the same property.
	 */
	public static final String CONFIGGROUPVERSION = "SMALLVERSION";
	public static final String APPIMAGENAME = "APPIMAGENAME";
	public static final String CONFIG_CENTER_URL = "configCenterUrl";
	/**
	 * Compile-time constant, so callers inline it; changing it takes effect only after they are
	 * recompiled.
	 */
	public static final boolean REMOTECONFIG = false;
	public static final String APPID = "appId";
	public static final String SPRING_APPLICATION_NAME = "spring.application.name";

	public static final String SMALLVERSION = "SMALLVERSION";
	
	public static final String CONFIG_CENTER_TYPE_NACOS= "nacos";

	public static final String CONFIG_CENTER_TYPE = "dap.configcenter.typ";

	/**
	 * Request timeout in milliseconds: 5000 means 5 seconds.
	 */
	public static final long CONFIG_CENTER_REQUEST_TIMEOUT = 5000; //ms

	/**
	 * 远端配置文件格式
	 */
	public final static String CONFIG_CENTER_FILE_TYPE = "dap.configcenter.file.type";
	/**
	 * Default remote file format when dap.configcenter.file.type is unset.
	 */
	public final static String CONFIG_CENTER_FILE_TYPE_DEFAULT = "JSON";


	/**
	 * 远端平台级配置文件
	 */
	public final static String CONFIG_CENTER_PLATFORM_FILE_NAME = "dap.configcenter.platform.configs";
	public final static String CONFIG_CENTER_PLATFORM_AUTOREFRESH = "dap.configcenter.platform.autorefresh";
	/**
	 * Boolean text read with Boolean.valueOf; any value other than "true" (case ignored) means no
	 * refresh.
	 */
	public final static String CONFIG_CENTER_PLATFORM_AUTOREFRESH_DEFAULT = "false";
	/**
	 * Platform file name used when dap.configcenter.platform.configs is unset.
	 */
	public final static String CONFIG_CENTER_PLATFORM_FILE_DEFAULT = "dap_platform_backend";



	/**
	 * 远端应用分组配置文件
	 */
	public final static String CONFIG_CENTER_GROUP_FILE_NAME = "dap.configcenter.group.configs";
	public final static String CONFIG_CENTER_GROUP_AUTOREFRESH = "dap.configcenter.group.autorefresh";
	public final static String CONFIG_CENTER_GROUP_AUTOREFRESH_DEFAULT = "false";
	/**
	 * Comma-separated list of file names used when the group property is unset.
	 */
	public final static String CONFIG_CENTER_GROUP_FILE_DEFAULT = "mq.json,httpclient.json,common.json";




	/**
	 * 远端应用级配置文件
	 */
	public final static String CONFIG_CENTER_APPLICATION_FILE_NAME = "dap.configcenter.application.configs";
	public final static String CONFIG_CENTER_APPLICATION_FILE_DEFAULT = "";
	public final static String CONFIG_CENTER_APPLICATION_AUTOREFRESH = "dap.configcenter.application.autorefresh";
	/**
	 * Of the three levels, only application-level files refresh by default.
	 */
	public final static String CONFIG_CENTER_APPLICATION_AUTOREFRESH_DEFAULT = "true";

	/**
	 * 自定义级配置文件
	 */
	public final static String CONFIG_CENTER_CUSTOME_FILE_NAME = "dap.configcenter.custome.configs";
	public final static String CONFIG_CENTER_CUSTOME_FILE_DEFAULT = "";

	/**
	 * Nacos 优先级的配置
	 * 该配置用于在接入三方 nacos 的时候用
	 * 允许配置成 ${@link #CONFIG_CENTER_NACOS_LOCATION_BEFORE} ${@link #CONFIG_CENTER_NACOS_LOCATION_AFTER}
	 */
	public final  static String CONFIG_CENTER_NACOS_PRIORITY = "configcenter.nacos.priority";
	/**
	 * Nacos 优先级配置的默认值
	 * 默认将远端的 nacos 配置放置到环境变量之后
	 */
	public final  static String CONFIG_CENTER_NACOS_PRIORITY_DEFAULT = "AFTER_ENV";

	/**
	 * Nacos 配置放置到环境配置之前
	 */
	public final  static String CONFIG_CENTER_NACOS_LOCATION_BEFORE = "BEFORE";
	/**
	 * Nacos 配置放置到环境配置之后
	 */
	public final  static String CONFIG_CENTER_NACOS_LOCATION_AFTER = "AFTER";

	/**
	 * 自定义的 Nacos 服务配置前缀
	 * 该配置用于在接入三方 nacos 的时候用。用于配置多个 namespace
	 */
	public final  static String CONFIG_CENTER_NACOS_CUSTOMIZE_FILE_PREFIX = "configcenter.nacos.customizeconfig";
	/**
	 * 自定义的 Nacos 服务默认配置前缀
	 * 该配置用于在接入三方 nacos 的时候用。用于配置默认的 namespace等
	 */
	public final  static String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_PREFIX = "configcenter.nacos.customizedefault";
	/**
	 * 接入第三方的 nacos 的时候，用于配置 namespace
	 */
	public final  static String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_NAMESPACE = "configcenter.nacos.customizedefault.namespace";
	/**
	 * 接入第三方的 nacos 的时，用于配置 group
	 */
	public final  static String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_GROUP  = "configcenter.nacos.customizedefault.group";

	/**
	 * 接入第三方的 nacos 的时，用于配置配置的类型
	 */
	public final  static String CONFIG_CENTER_NACOS_CUSTOMIZEDEFAULT_TYPE  = "configcenter.nacos.customizedefault.type";

}

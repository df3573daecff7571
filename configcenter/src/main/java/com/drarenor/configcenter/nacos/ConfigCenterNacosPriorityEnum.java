/*
 * Names four positions for remote config relative to system properties or environment variables,
 * and parses such a name, falling back to AFTER_ENV.
 */
package com.drarenor.configcenter.nacos;

public  enum  ConfigCenterNacosPriorityEnum {

    /**
     * 系统属性之前
     */
    BEFORE_SYSTEM(0,"BEFORE_SYSTEM"),

    /**
     * 系统属性之后
     */
    AFTER_SYSTEM(1,"AFTER_SYSTEM"),

    /**
     * 服务环境变量之前
     */
    BEFOR_ENV(2,"BEFOR_ENV"),

    /**
     * 服务环境变量之后
     */
    AFTER_ENV(3,"AFTER_ENV")
    ;
    private Integer code;
    private String name;

    ConfigCenterNacosPriorityEnum(Integer code, String name){
        this.code=code;
        this.name=name;
    }


    /**
     * 转为枚举，未匹配时返回 AFTER_ENV
     */
    public static ConfigCenterNacosPriorityEnum typeOfName(String name) {
        // Exact, case-sensitive match on the name field: "after_system" or null matches nothing,
        // so the result is AFTER_ENV.
        for (ConfigCenterNacosPriorityEnum configCenterNacosPriority : ConfigCenterNacosPriorityEnum.values()) {
            if (configCenterNacosPriority.name.equals(name)) {
                return configCenterNacosPriority;
            }
        }
        return AFTER_ENV;
    }

}

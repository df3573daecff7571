/*
 * Maps an application-type name to one of three constants; typeOfName treats a blank name as
 * GENERAL and returns null when no name matches.
 */
package com.drarenor.configcenter;

import org.apache.commons.lang3.StringUtils;

public enum AppTypeEnum {

    /**
     * dap应用：彼此用dap命名空间隔离的应用
     */
    DAP(0,"dap"),
    /**
     * 之前的普通类型应用：彼此用命名空间隔离的应用
     */
    GENERAL(1,"general"),
    /**
     * 中间件类应用：彼此用中间件组隔离的应用
     */
    MIDDLEWARE(2,"middleware")
    ;

    private Integer code;
    private String name;

    AppTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }


    public static AppTypeEnum typeOfName(String name) {
        if(StringUtils.isBlank(name)) {
            return GENERAL;
        }
        for (AppTypeEnum appType : AppTypeEnum.values()) {
            // Case-sensitive match: "middleware" gives MIDDLEWARE, but "Middleware" matches
            // nothing and falls through to null.
            if (appType.name.equals(name)) {
                return appType;
            }
        }
        return null;
    }
}

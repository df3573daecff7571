/*
 * Lists the recognised config file formats, each with a lowercase type name that valueOfTypeName
 * matches against.
 */
package com.drarenor.configcenter;

/***
 * 配置文件类型
 */
public enum DWConfigTypeEnum {

    /**
     * 配置文件类型-properties
     */
    PROPERTIES("properties"),

    /**
     * 配置文件类型-xml
     */
    XML("xml"),

    /**
     * 配置文件类型-json
     */
    JSON("json"),

    /**
     * 配置文件类型-text
     */
    TEXT("text"),
    /**
     * 配置文件类型-html
     */
    HTML("html"),
    /**
     * 配置文件类型-YAML
     */
    YAML("yaml"),
    /**
     * 配置文件类型-unset
     */
    UNSET("unset");

    String type;

    DWConfigTypeEnum(String type) {
        this.type = type;
    }

    public static DWConfigTypeEnum valueOfTypeName(String type) {
        for (DWConfigTypeEnum configTypeEnum : values()) {
            // Case is ignored, so "YAML" and "yaml" both give YAML; an unknown or null name
            // matches nothing and yields null.
            if (configTypeEnum.type.equalsIgnoreCase(type)) {
                return configTypeEnum;
            }
        }
        return null;
    }

}

/*
 * Holds the namespace, group, type and auto-refresh text bound from
 * configcenter.nacos.customizedefault. The customize test shows customize files taking their blank
 * values from it and being skipped when a value is still missing. DEFAULTINSTANCE is a single
 * mutable object, so calling a setter on it changes it for every reader.
 */
package com.drarenor.configcenter.nacos;

/***
 * 自定义配置文件的默认值，绑定自 configcenter.nacos.customizedefault
 */
public class CustomizeConfigDefault {
    /**
     * 未配置 configcenter.nacos.customizedefault 时使用的空默认值
     */
    public static final CustomizeConfigDefault DEFAULTINSTANCE = new CustomizeConfigDefault();

    /**
     * 命名空间
     */
    private String namespace;

    /**
     * 配置组
     */
    private String group;

    /**
     * 配置类型
     */
    private String type;

    /**
     * 是否自动刷新
     */
    private String autorefresh;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Auto-refresh is kept as text rather than a boolean, so any parsing of it happens in the
     * caller.
     */
    public String getAutorefresh() {
        return autorefresh;
    }

    public void setAutorefresh(String autorefresh) {
        this.autorefresh = autorefresh;
    }
}

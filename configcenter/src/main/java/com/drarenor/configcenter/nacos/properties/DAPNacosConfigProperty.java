/*
 * Holds the Nacos settings bound from configcenter.nacos and turns them into client Properties
 * through buildProperties. priority starts at AFTER_ENV and autoRefresh starts at false.
 * configRequestTimeOut is kept as text, in milliseconds. toString leaves out the password, and
 * DAPNacosConfigPropertyFactory prints that string to standard output.
 */
package com.drarenor.configcenter.nacos.properties;

import com.alibaba.nacos.api.PropertyKeyConst;
import com.drarenor.configcenter.constant.DWConfigcenterConstant;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/***
 * nacos 配置，绑定自 configcenter.nacos
 */
public class DAPNacosConfigProperty {
    /**
     * 是否启用
     */
    private boolean enable;

    /**
     * nacos 服务地址
     */
    private String url;

    /**
     * nacos 用户名
     */
    private String username;

    /**
     * nacos 密码
     */
    private String password;

    /**
     * 优先级，ConfigCenterPriorityEnum 的名称
     */
    private String priority = DWConfigcenterConstant.CONFIG_CENTER_NACOS_PRIORITY_DEFAULT;

    /**
     * 是否自动刷新
     */
    private boolean autoRefresh;

    /**
     * 请求超时时间(ms)
     */
    private String configRequestTimeOut;

    /**
     * 构建 nacos 客户端的参数
     */
    public Properties buildProperties() {
        Properties properties = new Properties();
        // Properties is a Hashtable, so a null url makes setProperty throw NullPointerException.
        // DAPNacosConfigPropertyFactory replaces a blank url with configCenterUrl-Nacos, whose
        // default is the empty string.
        properties.setProperty(PropertyKeyConst.SERVER_ADDR, url);
        // isNotBlank rejects null, empty and whitespace-only values. A username of "  " therefore
        // adds no USERNAME key, so the client connects without credentials.
        if (StringUtils.isNotBlank(username)) {
            properties.setProperty(PropertyKeyConst.USERNAME, username);
        }
        // The password follows the same rule as the username, so it is sent only when it has
        // visible text.
        if (StringUtils.isNotBlank(password)) {
            properties.setProperty(PropertyKeyConst.PASSWORD, password);
        }
        return properties;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * The value is bound from configcenter.nacos.config-request-time-out through relaxed binding;
     * the test sets 500.
     */
    public String getConfigRequestTimeOut() {
        return configRequestTimeOut;
    }

    public void setConfigRequestTimeOut(String configRequestTimeOut) {
        this.configRequestTimeOut = configRequestTimeOut;
    }

    @Override
    public String toString() {
        return "DAPNacosConfigProperty{" +
                "enable=" + enable +
                ", url='" + url + '\'' +
                ", username='" + username + '\'' +
                ", priority='" + priority + '\'' +
                ", autoRefresh=" + autoRefresh +
                ", configRequestTimeOut='" + configRequestTimeOut + '\'' +
                '}';
    }
}

/*
 * Holds the coordinates of one remote config file (namespace, group, name and type) plus an
 * auto-refresh flag, all as strings. Shorter constructors chain to the five-argument one and leave
 * the missing fields null. mergePropertie fills blank fields from a CustomizeConfigDefault, and
 * skip then tells whether the file still lacks a required field, so merging must come first for
 * defaults to count.
 */
package com.drarenor.configcenter.nacos;

import org.apache.commons.lang3.StringUtils;

/***
 * 配置文件信息
 */
public class DWConfigFile {
    /**
     * 命名空间
     */
    private String nameSpace;

    /**
     * 配置名称
     */
    private String name;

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
    private String autoRefresh;

    /**
     * Leaves every field null, so skip returns true until setters or a merge supply values.
     */
    public  DWConfigFile(){

    }

    public  DWConfigFile(String nameSpace,String group,String name){
        this(nameSpace,group,name,null);
    }

    public  DWConfigFile(String nameSpace,String group,String name,String type){
        this(nameSpace,group,name,type,null);
    }


    /**
     * Stores the values as given, with no trimming or checking; blank ones are reported by skip.
     */
    public  DWConfigFile(String nameSpace,String group,String name,String type,String autoRefresh){
        this.nameSpace=nameSpace;
        this.name=name;
        this.group=group;
        this.type=type;
        this.autoRefresh=autoRefresh;
    }


    /**
     * 是否跳过创建
     */
    public boolean  skip(){
        // Blank means null, empty or whitespace; autoRefresh is not required. Example: namespace
        // "ns", group "g", name "a.json", type null gives true.
        if(StringUtils.isBlank(nameSpace)||StringUtils.isBlank(name)||
                StringUtils.isBlank(group)||StringUtils.isBlank(type) ){
            return  true;
        }else{
            return false;
        }
    }

    /***
     * 合并参数 填补有对应属性
     * @param customizeConfigDefault
     */
    public  void  mergePropertie(CustomizeConfigDefault customizeConfigDefault){
        // Fills a field only when it is blank here and set in the defaults, so existing values win
        // and blank defaults change nothing; name is never merged. The argument must be non-null
        // or the call throws NullPointerException.
        if(StringUtils.isBlank(this.nameSpace )&&StringUtils.isNotBlank(customizeConfigDefault.getNamespace())){
            this.nameSpace =customizeConfigDefault.getNamespace();
        }
        if(StringUtils.isBlank(this.group)&&StringUtils.isNotBlank(customizeConfigDefault.getGroup())){
            this.group=customizeConfigDefault.getGroup();
        }
        if(StringUtils.isBlank(this.type)&&StringUtils.isNotBlank(customizeConfigDefault.getType())){
            this.type=customizeConfigDefault.getType();
        }
        if(StringUtils.isBlank(this.type)&&StringUtils.isNotBlank(customizeConfigDefault.getType())){
            this.type=customizeConfigDefault.getType();
        }
        if(StringUtils.isBlank(this.autoRefresh)&&StringUtils.isNotBlank(customizeConfigDefault.getAutorefresh())){
            this.autoRefresh=customizeConfigDefault.getAutorefresh();
        }
    }




    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(String autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public String toString() {
        return "DWConfigFile{" +
                "nameSpace='" + nameSpace + '\'' +
                ", name='" + name + '\'' +
                ", group='" + group + '\'' +
                ", type='" + type + '\'' +
                ", autoRefresh='" + autoRefresh + '\'' +
                '}';
    }
}

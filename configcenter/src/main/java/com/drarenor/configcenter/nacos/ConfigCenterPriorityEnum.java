/*
 * Pairs a placement, BEFORE or AFTER, with the Spring property source it is placed against,
 * systemProperties or systemEnvironment. DWNacosEnvironmentPostProcessor picks a constant by its
 * Java name and reads its location.
 */
package com.drarenor.configcenter.nacos;

public  enum  ConfigCenterPriorityEnum {

    /**
     * 基础环境中pivot值的之前
     */
    BEFORE_SYSTEM("BEFORE","systemProperties"),

    /**
     * 基础环境中pivot值的之后
     */
    AFTER_SYSTEM("AFTER","systemProperties"),



    /**
     * 基础环境中pivot值的之前
     */
    BEFORE_ENV("BEFORE","systemEnvironment"),

    /**
     * 基础环境中pivot值的之后
     */
    AFTER_ENV("AFTER","systemEnvironment")
    ;

    /**
     * There, only "BEFORE" gives ascending loader order; any other location reverses it.
     */
    private String location;
    private String pivot;

    ConfigCenterPriorityEnum(String location,String pivot) {
        this.location=location;
        this.pivot=pivot;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPivot() {
        return pivot;
    }

    public void setPivot(String pivot) {
        this.pivot = pivot;
    }
}

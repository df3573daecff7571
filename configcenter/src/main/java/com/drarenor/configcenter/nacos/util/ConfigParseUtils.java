/*
 * Turns configuration text of a given ConfigType into a key-value map, using parsers that
 * ServiceLoader discovers once when the class is initialized.
 */
package com.drarenor.configcenter.nacos.util;

import com.alibaba.nacos.api.config.ConfigType;
import com.drarenor.configcenter.nacos.parse.NacosConfigParse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.apache.commons.lang3.StringUtils;

public class ConfigParseUtils {
    public final static String LINK_CHAR = "#@#";
    /**
     * Holds one parser per type: if two discovered providers report the same supportType, the one
     * found later replaces the earlier.
     */
    static Map<ConfigType,NacosConfigParse> DEFAULT_CONFIG_PARSE_MAP = new HashMap<>();

    static{
        ServiceLoader<NacosConfigParse> loaded = ServiceLoader.load(NacosConfigParse.class);
        for (Iterator<NacosConfigParse> it = loaded.iterator(); it.hasNext(); ) {
            NacosConfigParse nacosConfigParse = it.next();
            DEFAULT_CONFIG_PARSE_MAP.put(nacosConfigParse.supportType(),nacosConfigParse);
        }
    }

    public static Map<String,Object> toProperties(final String context,ConfigType type) {
        NacosConfigParse nacosConfigParse = DEFAULT_CONFIG_PARSE_MAP.get(type);
        // Returns a new empty map rather than null when no parser exists for the type or the text
        // is blank, such as whitespace-only content.
        if(nacosConfigParse == null || StringUtils.isBlank(context)){
            return new LinkedHashMap<>();
        }
        return nacosConfigParse.parse(context);
    }
}

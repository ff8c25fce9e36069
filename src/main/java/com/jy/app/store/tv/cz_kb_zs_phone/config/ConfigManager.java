/*
 * Returns a new HashMap on every call with this build's fixed channel, apk type and isFree set to
 * false, so callers can change their copy without affecting others.
 */
package com.jy.app.store.tv.cz_kb_zs_phone.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 本渠道包的固定配置：渠道、apk 类型、是否免费
 */
public class ConfigManager {

    public static Map<String, Object> getConfig() {
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("channel", "CZ_KB_ZS_PHONE");
        configMap.put("apkType", "cz_kb_zs_phone");
        configMap.put("isFree", Boolean.FALSE);
        return configMap;
    }
}

/*
 * Builds, on first call, a shared map from Chinese display names to six-digit integer codes, and
 * returns that same instance on every later call. The map is a plain mutable HashMap, so a caller
 * that changes it changes what every other caller sees.
 */
package net.taltario.config;

import java.util.HashMap;
import java.util.Map;

public final class CityCodes {
    private static Map<String, Integer> cityCodes;

    /**
     * Lookups use the exact string key; a name not in the table gives null from get, not a default
     * code.
     */
    public static Map<String, Integer> getCityCodes() {
        if (cityCodes == null) {
            cityCodes = new HashMap<>();
            cityCodes.put("北京", 110100);
            cityCodes.put("天津", 120100);
            cityCodes.put("上海", 310100);
            cityCodes.put("南京", 320100);
            cityCodes.put("苏州", 320500);
            cityCodes.put("杭州", 330100);
            cityCodes.put("深圳", 440300);
            cityCodes.put("广州", 440100);
            cityCodes.put("武汉", 420100);

            cityCodes.put("北京", 110100);
            cityCodes.put("天津", 120100);
            cityCodes.put("上海", 310100);
            cityCodes.put("南京", 320100);
            cityCodes.put("苏州", 320500);
            cityCodes.put("杭州", 330100);
            cityCodes.put("深圳", 440300);
            cityCodes.put("广州", 440100);
            cityCodes.put("武汉", 420100);

            cityCodes.put("长沙", 430100);
            cityCodes.put("南宁", 450100);
            cityCodes.put("海口", 460100);
            cityCodes.put("重庆", 500100);
            cityCodes.put("成都", 510100);
        }

        return cityCodes;
    }
}

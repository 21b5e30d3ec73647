/*
 * Provides a table from snake_case category keys to Chinese display labels, plus four public
 * static strings. Each call to getCategories builds a new HashMap, so a caller may edit its copy
 * without affecting others.
 */
package net.taltario.config;

import java.util.HashMap;
import java.util.Map;

public final class ServiceCategories {
    /**
     * These statics are public and non-final, so any code can reassign them; nothing in this class
     * reads them.
     */
    public static String pushUserId = "";
    public static String appServerKey = "APPSERVER";
    public static String pushChannelId = "";
    public static String environmentKey = "ENVIRONMENT";

    public static Map<String, String> getCategories() {
        Map<String, String> categories = new HashMap<>();
        // 服务分类
        categories.put("carpool", "邻里拼车");
        categories.put("shop", "周边小店");
        categories.put("bill_pay", "账单缴费");
        categories.put("notice", "小区通知");
        categories.put("flea_market", "跳蚤市场");
        categories.put("house_keeping_clean", "家政保洁");
        categories.put("shipping_service", "快递服务");
        categories.put("outpatient_pharmacy", "药房门诊");
        categories.put("hospital", "医院");
        categories.put("book_movie_ticket", "电影定座");
        categories.put("rent_and_sell_house", "房屋租售");

        // A key put twice would keep only the later label; every key in this method is distinct.
        categories.put("neighbors_home", "邻居圈");
        categories.put("ec", "商城");
        categories.put("community_news", "小区头条");
        categories.put("city_activity", "同城活动");
        categories.put("hot_topic", "热门话题");
        categories.put("chatting", "侃大山");
        categories.put("encyclopedia", "生活百科");
        return categories;
    }
}

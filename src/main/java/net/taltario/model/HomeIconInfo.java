/*
 * Plain Gson holder for one home icon. isWeb and isClient compare type ignoring case, so a null or
 * unknown type makes both return false.
 */
package net.taltario.model;

/**
 * 首页图标: one icon of the home grid, filled by Gson. A web icon opens linkUrl; a client icon opens
 * the screen of its category.
 */
public class HomeIconInfo {
	public String icon;
	public String title;
	public String linkUrl;
	public String category;
	/** "web" or "client". */
	public String type;

	public boolean isWeb() {
		return "web".equalsIgnoreCase(type);
	}

	public boolean isClient() {
		return "client".equalsIgnoreCase(type);
	}
}

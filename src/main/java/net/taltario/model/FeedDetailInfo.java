/*
 * Plain Gson holder; isDefault() only returns the field of the same name, giving bean-style access
 * to it.
 */
package net.taltario.model;

/**
 * 资讯条目: one entry of a dated group of the feed detail, filled by Gson. The default entry of a
 * group is shown big on top.
 */
public class FeedDetailInfo {
	public long id;
	public String title;
	public String icon;
	public String detailUrl;
	public String feedType;
	public boolean isDefault;

	public boolean isDefault() {
		return isDefault;
	}
}

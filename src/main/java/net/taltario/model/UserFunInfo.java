/*
 * Serializable Gson holder for neighbourhood posts and home feeds. Its feedId, feedType and
 * feedCity match the three strings that RequestIndexFeedDetailBox.request takes.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户动态: a post of the neighbourhood lists and a feed of the home tab, filled by Gson and passed
 * between screens as an extra. A web feed opens detailUrl; a client feed opens a screen by feedType.
 */
public class UserFunInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;
	public String feedType;
	public String feedId;
	public String feedCity;
	/** "web" or "client". */
	public String type;
	public String icon;
	public String nickname;
	public String time;
	public String communityName;
	public String title;
	public String descp;
	/** The line a home feed shows under its title. */
	public String content;
	public ArrayList<String> images;
	public int commentCount;
	public int likeCount;
	public boolean isLiked;
	public String detailUrl;

	/**
	 * Case-insensitive, so "WEB" counts too; a null type gives false here and in isClient.
	 */
	public boolean isWeb() {
		return "web".equalsIgnoreCase(type);
	}

	public boolean isClient() {
		return "client".equalsIgnoreCase(type);
	}
}

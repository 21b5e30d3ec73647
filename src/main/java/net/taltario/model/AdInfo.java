/*
 * Plain Gson holder for one home banner; IndexDynamic.getAdUrls collects the url of every entry
 * whose url is not empty.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * 首页广告: one banner of the home tab, filled by Gson; its link opens in the in-app browser.
 */
public class AdInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	/** The banner picture. */
	public String url;
	/** The page the banner opens. */
	public String link;
}

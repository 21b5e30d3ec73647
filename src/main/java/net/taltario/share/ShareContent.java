/*
 * Holds the four texts ShareHelper needs to build a plain-text share.
 */
package net.taltario.share;

/**
 * What a post is shared as: the page to open, a title, a summary and the text (the share sheet
 * sends text, so the picture is not kept).
 */
public class ShareContent {
	public String url;
	public String title;
	public String summary;
	public String text;

	/**
	 * Any field may be null or empty; ShareHelper leaves empty ones out of the body.
	 */
	public ShareContent(String url, String imageUrl, String title, String summary, String text) {
		this.url = url;
		this.title = title;
		this.summary = summary;
		this.text = text;
	}
}

package net.taltario.share;

/**
 * What a post is shared as: the page to open, its picture, a title, a summary and the text.
 */
public class ShareContent {
	public String url;
	public String imageUrl;
	public String title;
	public String summary;
	public String text;

	public ShareContent(String url, String imageUrl, String title, String summary, String text) {
		this.url = url;
		this.imageUrl = imageUrl;
		this.title = title;
		this.summary = summary;
		this.text = text;
	}
}

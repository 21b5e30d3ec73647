package net.taltario.model;

/**
 * A picture of the device: the month it was taken, its file:// address and its size in bytes.
 */
public class ImageBean {
	public String date;
	public String uri;
	public long size;

	public ImageBean(String date, String uri, long size) {
		this.date = date;
		this.uri = uri;
		this.size = size;
	}
}

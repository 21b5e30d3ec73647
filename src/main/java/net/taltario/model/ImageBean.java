/*
 * Plain mutable holder for one device picture's date text and uri.
 */
package net.taltario.model;

/**
 * A picture of the device: the month it was taken and its file:// address.
 */
public class ImageBean {
	public String date;
	public String uri;

	public ImageBean(String date, String uri, long size) {
		this.date = date;
		this.uri = uri;
	}
}

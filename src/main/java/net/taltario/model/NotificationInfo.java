/*
 * Serializable holder of a notice's title, its time text and an optional detailUrl, all of them
 * strings from the server.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * One notice of the user's community, filled by Gson; a notice with a detail link opens it in the
 * in-app browser.
 */
public class NotificationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String time;
	public String detailUrl;
}

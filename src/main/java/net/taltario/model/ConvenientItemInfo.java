/*
 * Serializable holder filled from the life list in the data of RequestConvenientListBox's reply.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * 便民服务项: one row of the local services list (also a small shop), filled by Gson.
 */
public class ConvenientItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String icon;
	public String title;
	public String desc;
	public int likeCount;
	public String detailUrl;
}

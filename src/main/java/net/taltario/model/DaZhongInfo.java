/*
 * Serializable holder for one entry of RequestDaZhongApiBox's businesses list; the field names
 * mirror the reply's JSON keys, underscores included.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大众点评商户: one nearby business, filled by Gson and passed to the detail screen as an extra.
 */
public class DaZhongInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int business_id;
	public String name;
	public String address;
	/**
	 * These lists start out empty, so a reply that omits regions or categories still leaves lists
	 * that can be iterated.
	 */
	public List<String> regions = new ArrayList<String>();
	public List<String> categories = new ArrayList<String>();
	public String s_photo_url;
	public String rating_img_url;
	/** Average price per person; 0 when unknown. */
	public int avg_price;
	/** Metres from the user's position. */
	public int distance;
	public double latitude;
	public double longitude;
	public String business_url;
}

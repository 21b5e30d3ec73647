/*
 * Serializable cart row; price stays the server's string, while itemNumber, stockCount and
 * limitedBuyNumber are plain ints.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * 购物车中的一项，按款式(productItemId)区分。
 */
public class ShoppingCartItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int productItemId;
	public int productId;
	public String productName;
	public String cover;
	public String price;
	public String measure;
	public int itemNumber;
	public int stockCount;
	public int limitedBuyNumber;
}

/*
 * Serializable Gson holder shared by products, product styles, order items and checkout items;
 * which fields a reply fills depends on where it came from.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品。同一结构也用于商品款式、订单项和结算项：款式的id是款式(productItem)的id，订单项和结算项用productId指向商品。
 */
public class MallItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public int productId;
	public String cover;
	public String name;
	public String productName;
	public String summary;
	/**
	 * Prices, discount and shippingFee stay the server's strings, so any arithmetic on them needs
	 * parsing first.
	 */
	public String price;
	public String oldPrice;
	public String discount;
	public int favorNumber;
	public String measure;
	public String unit;
	/** RUSH_BUY 限时抢购，LIMITED_BUY 限售 */
	public String tag;
	public int limitedBuyNumber;
	/** -1 未开始，0 进行中，1 已结束 */
	public int rushBuyStatus;
	public String rushBuyStart;
	/** 抢购剩余秒数 */
	public int rushBuyCountdown;
	public boolean isPostFree;
	public String cityName;
	public String shippingFee;
	public int stockCount;
	public int itemTotalCount;
	public String detailUrl;
	public List<ProductImageInfo> images;
	public boolean isProductDefault;
	public int itemNumber;

	/** 商品图片；猜你喜欢中id是商品的id */
	public static class ProductImageInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public int id;
		public String url;
	}
}

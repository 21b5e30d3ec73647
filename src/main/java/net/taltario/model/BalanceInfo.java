/*
 * Serializable checkout summary; payFee and shippingFee stay the server's strings, and
 * productItemList holds the items that productItems lists by id.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.List;

/**
 * 结算信息，由立即购买或购物车结算生成，交给订单确认页。
 */
public class BalanceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 1 立即购买，2 购物车结算 */
	public int balanceType;
	public String payFee;
	public String shippingFee;
	public List<MallItemInfo> productItemList;
	/** 立即购买时为款式id，购物车结算时为"id;id;" */
	public String productItems;
	/** 立即购买的数量，购物车结算时为0 */
	public int productItemNum;
	public AddressInfo shippingAddress;
}

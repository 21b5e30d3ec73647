/*
 * Serializable order record; the fees stay the server's strings, and orderItems reuse MallItemInfo
 * with productId pointing at each product.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the user, as the order list and the order detail show it. orderStatus is the text the
 * server sends, one of the user_order_* status strings.
 */
public class UserOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int orderId;
	public String orderSn;
	public String orderStatus;
	public String payFee;
	public String shippingFee;
	public List<MallItemInfo> orderItems;
	public AddressInfo shippingAddress;
}

/*
 * Adds only payInfo to the mall reply; check isSuccess from BaseResponseOld before using it.
 */
package net.taltario.model;

import net.taltario.protocol.BaseResponseOld;

/**
 * The mall's answer to an Alipay order-info request: payInfo is the signed order string handed to
 * AliPay.pay.
 */
public class AlipayOrderInfo extends BaseResponseOld {
	private static final long serialVersionUID = 1L;

	public String payInfo;
}

/*
 * Holds the merchant's partner and seller account identifiers, the merchant private key and the
 * payment platform public key as shared string constants for the payment code.
 */
package com.alipay.android.app.lib;

public class Keys {
	// 合作身份者ID，以2088开头由16位纯数字组成的字符串
	public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
	// 收款支付宝账号，以2088开头由16位纯数字组成的字符串
	public static final String DEFAULT_SELLER = "YOUR_SELLER_ID";

	// 商户私钥
	public static final String PRIVATE = "YOUR_PRIVATE_KEY";

	// 支付宝公钥
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}

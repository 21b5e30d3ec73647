/*
 * Turns the raw string of a payment call into a user message. parseResult must run first to fill
 * resultStatus and memo from the key={value} parts, and getAliPayResult then maps the code to
 * text.
 */
package com.alipay.android.app.lib;

/**
 * Reads the string that AliPay.pay returns (resultStatus={code};memo={text};result={...}) and gives
 * the message for its status code.
 */
public class AliResult {
	private final String rawResult;
	private String resultStatus = "";
	private String memo = "";

	public AliResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Null input leaves both fields empty. A part without "={" or without a closing brace is
	 * skipped, keys are trimmed, and a repeated key overwrites the earlier value. For example,
	 * resultStatus={6001} sets 6001.
	 */
	public void parseResult() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open).trim();
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}

	/** The message for the status code: "支付成功" when the order was paid. */
	public String getAliPayResult() {
		if (resultStatus.equals("9000")) {
			return "支付成功";
		} else if (resultStatus.equals("8000")) {
			return "支付结果确认中";
		} else if (resultStatus.equals("4000")) {
			return "订单支付失败";
		} else if (resultStatus.equals("6001")) {
			return "用户取消了支付";
		} else if (resultStatus.equals("6002")) {
			return "网络连接出错";
		}
		// An unknown or empty code falls back to memo, or to the generic failure text when memo is
		// empty. This is also the result before parseResult has run.
		return memo.length() > 0 ? memo : "支付失败";
	}
}

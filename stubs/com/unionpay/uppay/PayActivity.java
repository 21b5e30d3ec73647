package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cn.taltario.http.HttpUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the UnionPay plug-in's payment screen: the billing service cannot be had, so it
 * answers at once with the extra "pay_result" = "fail". With a paid answer set by a test it first
 * reports the payment of the tn to UnionPay's gateway (reached through the app's server setting,
 * see HttpUtil.resolve), which tells the merchant, and then answers "success".
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String tn = getIntent().getStringExtra("tn");
		if (!getIntent().getBooleanExtra("paid", false)) {
			answer("fail");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final String result = report(tn) ? "success" : "fail";
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						answer(result);
					}
				});
			}
		}.start();
	}

	private static boolean report(String tn) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					HttpUtil.resolve("https://gateway.unionpay.example/up/pay/")).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("tn=" + URLEncoder.encode(tn, "UTF-8") + "&respCode=00").getBytes("UTF-8"));
			out.close();
			boolean ok = connection.getResponseCode() == 200;
			connection.disconnect();
			return ok;
		} catch (IOException e) {
			return false;
		}
	}

	private void answer(String result) {
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}

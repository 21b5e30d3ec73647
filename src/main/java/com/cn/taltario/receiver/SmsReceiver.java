/*
 * Listens for incoming SMS broadcasts, rebuilds the messages from their raw PDUs, and puts a
 * numeric code found in the first readable message into the EditText given at construction. A body
 * of exactly "Testing!" only shows a success toast; any other body is shown in a toast and then
 * scanned for digits.
 */
package com.cn.taltario.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 短信接收器
 */
public class SmsReceiver extends BroadcastReceiver {
	private EditText targetEditText;

	public SmsReceiver(EditText targetEditText) {
		this.targetEditText = targetEditText;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) { //$NON-NLS-1$
			Bundle extras = intent.getExtras();
			SmsMessage[] messages = null;
			if (extras != null) {
				// Each PDU in the "pdus" extra is a byte array that SmsMessage.createFromPdu turns
				// into one message part.
				Object[] pdus = (Object[]) extras.get("pdus");
				messages = new SmsMessage[pdus.length];
				for (int i = 0;; i++) {
					if (i >= pdus.length)
						break;
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
			}
			if (messages != null) {
				int j = 0;
				while (j < messages.length) {
					// Only one message is used: j advances only when handling a message throws, so
					// the first message read without an exception ends the method.
					try {
						String messageBody = messages[j].getMessageBody();
						if (messageBody.equals("Testing!")) { //$NON-NLS-1$
							Toast.makeText(context, "success!", Toast.LENGTH_LONG).show(); //$NON-NLS-1$
							return;
						}
						Toast.makeText(context, messageBody, Toast.LENGTH_LONG).show();
						StringBuilder body = new StringBuilder(messageBody);
						int start = 0;
						int index = 0;
						boolean inDigits = false;
						String code;
						// 取出第一段长度不为11(非手机号)的连续数字
						for (;;) {
							if (index >= body.length()) {
								if (inDigits && body.substring(start).length() != 11)
									code = body.substring(start);
								else
									code = null;
								break;
							}
							char c = body.charAt(index);
							if ((c <= '9') && (c >= '0')) {
								if (!inDigits) {
									start = index;
									inDigits = true;
								}
							} else if (inDigits) {
								if (body.substring(start, index).length() != 11) {
									code = body.substring(start, index);
									break;
								}
								inDigits = false;
							}
							index++;
						}
						// code is null when no qualifying run exists, and TextView shows null text
						// as empty.
						this.targetEditText.setText(code);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						j++;
					}
				}
			}
		}
	}
}

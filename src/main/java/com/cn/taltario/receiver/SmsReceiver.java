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
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Each PDU becomes one message; only the first message that is handled without throwing is
		// used.
		if (paramIntent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) { //$NON-NLS-1$
			Bundle localBundle = paramIntent.getExtras();
			SmsMessage[] arrayOfSmsMessage = null;
			if (localBundle != null) {
				Object[] arrayOfObject = (Object[]) localBundle.get("pdus");
				arrayOfSmsMessage = new SmsMessage[arrayOfObject.length];
				for (int i = 0;; i++) {
					if (i >= arrayOfObject.length)
						break;
					arrayOfSmsMessage[i] = SmsMessage.createFromPdu((byte[]) arrayOfObject[i]);
				}
			}
			if (arrayOfSmsMessage != null) {
				int j = 0;
				while (j < arrayOfSmsMessage.length) {
					try {
						String messageBody = arrayOfSmsMessage[j].getMessageBody();
						// A body equal to this literal shows a toast and stops without touching
						// the field.
						if (messageBody.equals("Testing!")) { //$NON-NLS-1$
							Toast.makeText(paramContext, "success!", 1).show(); //$NON-NLS-1$
							return;
						}
						Toast.makeText(paramContext, messageBody, 1).show();
						EditText localEditText = this.targetEditText;
						StringBuilder localStringBuilder = new StringBuilder(new String(messageBody));
						// Example: "12345678901 code 4821" skips the 11-digit run and yields
						// "4821"; with no qualifying run the field is set to null.
						int start = 0;
						int index = 0;
						boolean flag = false;
						String code;
						// 取出第一段长度不为11(非手机号)的连续数字
						for (;;) {
							if (index >= localStringBuilder.length()) {
								// A digit run that reaches the end of the text counts too.
								if (flag && localStringBuilder.substring(start).length() != 11)
									code = localStringBuilder.substring(start);
								else
									code = null;
								break;
							}
							char c = localStringBuilder.charAt(index);
							if ((c <= '9') && (c >= '0')) {
								if (!flag) {
									start = index;
									flag = true;
								}
							} else if (flag) {
								if (localStringBuilder.substring(start, index).length() != 11) {
									code = localStringBuilder.substring(start, index);
									break;
								}
								flag = false;
							}
							index++;
						}
						// Returning here means later messages in the same broadcast are never
						// examined.
						localEditText.setText(code);
						return;
					} catch (Exception localException) {
						// Any exception moves on to the next message.
						localException.printStackTrace();
						j++;
					}
				}
			}
		}
	}
}

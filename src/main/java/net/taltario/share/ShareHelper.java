/*
 * Keeps a default activity and the content set by configureShare; openShare turns that content
 * into a send intent.
 */
package net.taltario.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a ShareContent through the system's share sheet (ACTION_SEND as plain text): the title as
 * the subject, and the text, the summary and the page address as the body.
 */
public class ShareHelper {
	private final Activity activity;
	private ShareContent content;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call this before openShare, which reads content right away; it returns this so the two calls
	 * can be chained.
	 */
	public ShareHelper configureShare(ShareContent content) {
		this.content = content;
		return this;
	}

	/**
	 * Opens the chooser of apps that can send text; directShare sends to the default app without
	 * the chooser.
	 */
	public void openShare(Activity from, boolean directShare) {
		StringBuilder body = new StringBuilder();
		for (String part : new String[] { content.text, content.summary, content.url }) {
			// Null or empty parts are skipped and the rest are joined by single newlines, e.g.
			// text "Hi", an empty summary and url "u" give "Hi\nu".
			if (!TextUtils.isEmpty(part)) {
				body.append(body.length() > 0 ? "\n" : "").append(part);
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.title);
		// The intent is started from the activity passed as from, or from the constructor's
		// activity when from is null.
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		(from != null ? from : activity).startActivity(directShare ? send : Intent.createChooser(send, content.title));
	}
}

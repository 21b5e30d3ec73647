/*
 * Receives the reply to the bill-months request and passes it to
 * UserBillActivity.onBillDateResponse, which fills the date drop-down and then requests bills.
 * Both failure callbacks forward null, so the activity treats a failed request like an
 * unsuccessful reply and shows its error page.
 */
package net.taltario.activity.user.bill;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.user.RequestUserBillDateBox.RequestBillDateResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class BillDateResponseHandler extends JsonResponseHandler {

    final UserBillActivity activity;

    BillDateResponseHandler(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Null leads to showError(false), because isNotResident cannot be read without a reply.
        UserBillActivity.onBillDateResponse(activity, null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        UserBillActivity.onBillDateResponse(activity, null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Gson gson = new Gson();
        // Gson maps the JSON text onto RequestBillDateResponse; the activity then judges success
        // through isSuccess, not this handler.
        RequestBillDateResponse parseResponse = gson.fromJson(response.toString(),
                RequestBillDateResponse.class);
        UserBillActivity.onBillDateResponse(activity, parseResponse);
    }
}

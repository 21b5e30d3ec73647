/*
 * Lists the communities of one city, filtered by a search keyword, and then requests the houses of
 * the community the user picks. The city id comes from the intent and falls back to the session's
 * city. Community results pass through CommunityResponseHandler to onCommunityResponse, which
 * replaces the list. A pick stores communityId and calls loadHouses; the house result reaches
 * onHouseResponse, which hands it to HouseListCallback through the loading dialog.
 */
package net.taltario.activity.user.complete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import java.util.ArrayList;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.model.CommunityInfo;
import net.taltario.protocol.user.complete.RequestCommunityBox;
import net.taltario.protocol.user.complete.RequestCommunityBox.RequestCommunityResponse;
import net.taltario.protocol.user.complete.RequestHouseBox;
import net.taltario.protocol.user.complete.RequestHouseBox.RequestHouseResponse;
import net.taltario.user.UserSession;

public class UserCompleteCommunityActivity extends BaseActivity
			implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView listView;
	
	private EditText searchText;
	
	private int cityId;
	
	private int communityId;
	
	/**
	 * The search text sent with each community request; onCreate sets it to empty for the first
	 * load.
	 */
	String keyword;
	
	LinkTextDialog loadingDialog;
	
	ArrayList<CommunityInfo> communities = new ArrayList<CommunityInfo>();
	
	CommunityListAdapter adapter = new CommunityListAdapter(this);
	
	PageStateHelper stateHelper;
	
	public static void start(Context context, int cityId){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserCompleteCommunityActivity.class);
		intent.putExtra("cityId", cityId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_community);
		// parse intent
		Intent intent = getIntent();
		if ( intent == null )
			throw new NullPointerException("Inent is null");
		// Falls back to the session city when the extra is absent.
		cityId = intent.getIntExtra("cityId", UserSession.getInstance().getCityId());
		// title bar
		TitleBarView bar = new TitleBarView(this);
		bar.backButton.setVisibility(View.VISIBLE);
		bar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		bar.titleText.setText(R.string.complete_community_info);
		// list view
		listView = (ListView) findViewById(R.id.activity_complete_community_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// search text
		searchText = (EditText) findViewById(R.id.search_text);
		searchText.addTextChangedListener(searchWatcher);
		// loading dialog
		loadingDialog = new LinkTextDialog(activity);
		loadingDialog.setContentText(getString(R.string.complete_searching));
		stateHelper = PageStateHelper.create(this, new CommunityClickListener(this));
		// start to load data
		stateHelper.showLoading();
		keyword = "";
		loadCommunities();
		// set focus
		initContentFocus();
	}
	
	final void loadCommunities(){
		// With no network, the server error view is shown, and its retry button is wired to
		// CommunityClickListener.
		if (NetworkUtil.isNetworkAvailable(activity))
			new RequestCommunityBox().request(keyword, cityId, communityCallback);
		else
			stateHelper.showServerError();
	}
	
	private JsonResponseHandler communityCallback = new CommunityResponseHandler(this);

	/**
	 * The loading dialog is dismissed on every response, whatever the outcome. On success, a null
	 * community list, or none at all, keeps the items already shown. A non-success response shows
	 * the server message as a toast.
	 */
	final void onCommunityResponse(RequestCommunityResponse response){
		loadingDialog.dismiss();
		if (response != null){
			if (response.isSuccess()){
				stateHelper.hideLoading();
				stateHelper.hideError();
				if (response.data != null && response.data.communities != null){
					communities.clear();
					communities.addAll(response.data.communities);
					adapter.notifyDataSetChanged();
				}
				// An empty list after a success shows the empty state, which hides the retry
				// button.
				if (communities.isEmpty())
					stateHelper.showEmpty();
				return;
			}
			ToastUtil.showDefault(activity, response.message);
		}
		// After a failure, rows already loaded stay visible and only an empty list is covered by
		// the error view. For example, a failed search after a successful first load leaves the
		// first results on screen.
		if (communities.isEmpty())
			stateHelper.showServerError();
	}

	final void onHouseResponse(RequestHouseResponse response){
		// HouseListCallback runs only once the dialog has gone.
		loadingDialog.showWithCallback(new HouseListCallback(this, response));
	}
	
	private void loadHouses(){
		// -1 means no community has been chosen; any other value is sent as the community to
		// query.
		if (communityId == -1){
			ToastUtil.showDefault(activity, getResources().getString(R.string.complete_please_choose_community));
		}else {
			if (NetworkUtil.isNetworkAvailable(activity)){
				// The dialog is shown before the request so that onHouseResponse can pass its
				// result through showWithCallback.
				loadingDialog.show();
				new RequestHouseBox().request(communityId, houseCallback);
			}else {
				ToastUtil.showDefault(activity, getResources().getString(R.string.common_net_error));
			}
		}
	}

	private JsonResponseHandler houseCallback = new HouseResponseHandler(this);

	@Override
	public void finish() {
		// Dismissing first keeps the dialog's window from outliving the activity when the page
		// finishes during a request.
		loadingDialog.dismiss();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		loadHouses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored before the request so loadHouses and later button clicks use the picked
		// community.
		communityId = communities.get(position).id;
		loadHouses();
	}
	
	private TextWatcher searchWatcher = new CommunitySearchWatcher(this);
	
}

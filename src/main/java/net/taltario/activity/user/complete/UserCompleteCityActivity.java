/*
 * Shows the user's session city at the top and a list of open cities loaded from the server.
 * Tapping either one opens UserCompleteCommunityActivity with that city's id. The cities list and
 * adapter are shared with CityAdapter and OpenCityCallback, which fill the list and refresh the
 * adapter. stateHelper covers the page with a loading or error state until data arrives.
 */
package net.taltario.activity.user.complete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.TitleBarView;

import java.util.ArrayList;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.model.CityInfo;
import net.taltario.protocol.user.complete.RequestOpenCityBox;
import net.taltario.user.UserSession;

public class UserCompleteCityActivity extends BaseActivity
			implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	public static void start(Context context){
		Intent intent = new Intent();
		// NEW_TASK lets start be called with any Context, including one that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserCompleteCityActivity.class);
		context.startActivity(intent);
	}

	private View gpsCityLayout;
	
	private TextView gpsCityText;

	private ListView cityListView;
	
	/**
	 * Created eagerly and only ever appended to by OpenCityCallback.
	 */
	ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
	
	CityAdapter adapter = new CityAdapter(this);
	
	PageStateHelper stateHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_complete_city);
		// title bar
		TitleBarView bar = new TitleBarView(this);
		bar.backButton.setVisibility(View.VISIBLE);
		bar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		bar.titleText.setText(R.string.complete_community_info);

		// gps layout
		gpsCityLayout = findViewById(R.id.complete_gps_city_layout);
		gpsCityLayout.setOnClickListener(this);
		// gps city text
		gpsCityText = (TextView) findViewById(R.id.complete_gps_city);
		gpsCityText.setText(UserSession.getInstance().getUserInfo().cityName);

		// city list view
		cityListView = (ListView) findViewById(R.id.complete_city_listview);
		cityListView.setOnItemClickListener(this);
		cityListView.setAdapter(adapter);
		
		// Created after setContentView because create looks up the loading and error views in this
		// layout.
		stateHelper = PageStateHelper.create(this, new RetryClickListener(this));
		stateHelper.showLoading();
		// load data
		loadCities();
	}
	
	final void loadCities(){
		// Without a network the request is skipped, and the net error view offers a retry through
		// RetryClickListener.
		if (NetworkUtil.isNetworkAvailable(activity))
			new RequestOpenCityBox().request(responseCallback);
		else
			stateHelper.showNetError();
	}
	
	private JsonResponseHandler responseCallback = new OpenCityCallback(this);

	@Override
	public void onClick(View v) {
		UserCompleteCommunityActivity.start(activity, UserSession.getInstance().getCityId());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserCompleteCommunityActivity.start(activity, cities.get(position).cityId);
	}

}

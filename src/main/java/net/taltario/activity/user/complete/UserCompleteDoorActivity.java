/*
 * Lets the user pick a period, building, unit and room from the nested QIQUInfo list passed in the
 * intent, then submits the chosen house to the server. The three index fields select one path
 * through that tree (period, then builds, then units, then houseNumbers), and each picker dialog
 * reads names at the current indexes. A period must therefore be chosen before a building, and a
 * building before a unit; the check is whether the TextView showing the previous choice is empty.
 * Tapping the room row enters a search mode that runs a 200 ms 0-to-1 animation on the scroll
 * parent and attaches HouseSearchWatcher to the search field. A successful submit merges the
 * returned user fields into the session, notifies listeners and opens the main tab.
 */
package net.taltario.activity.user.complete;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.model.BuildInfo;
import net.taltario.model.HouseInfo;
import net.taltario.model.QIQUInfo;
import net.taltario.model.UnitInfo;
import net.taltario.model.UserInfo;
import net.taltario.protocol.user.complete.RequestCompleteFinishBox;
import net.taltario.protocol.user.complete.RequestCompleteFinishBox.RequestCompleteFinishResponse;
import net.taltario.user.UserInfoListener;
import net.taltario.user.UserSession;

public class UserCompleteDoorActivity extends BaseActivity
			implements View.OnClickListener {

	/**
	 * Every lookup below walks this tree by qiquIndex, buildIndex and unitIndex, so each index
	 * must stay inside the list it indexes or get throws.
	 */
	public ArrayList<QIQUInfo> qiquList;

	TextView qiquInfo;

	TextView floorInfo;

	TextView unitInfo;

	TextView roomInfo;

	private View qiquLayout;

	private View floorLayout;

	private View unitLayout;
	
	View roomLayoutNormal;
	
	View roomLayoutSearch;
	
	View roomLayout;

	EditText roomSearch;
	
	private View roomSearchClose;

	View verifyButton;

	ListView roomListView;

	ArrayAdapter<String> roomAdapter;
	
	int scrollOffset;

	ArrayList<String> roomNumbers = new ArrayList<String>();

	/**
	 * All three indexes start at 0, so before any choice the dialogs pre-check the first entry.
	 */
	int qiquIndex = 0;

	int buildIndex = 0;

	int unitIndex = 0;

	/**
	 * The value sent by the verify request; it starts at -1.
	 */
	int selectedHouse = -1;
	
	/**
	 * True while the room search form is open; it gates closeSearch, the back key and re-entry
	 * from the room row.
	 */
	private boolean searchMode = false;
	
	public static void start(Context context, ArrayList<QIQUInfo> data){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserCompleteDoorActivity.class);
		intent.putExtra("data", data);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_door);
		// parse intent
		Intent intent = getIntent();
		if ( intent == null )
			throw new NullPointerException("Inent is null");
		// start stored the list as a Serializable extra, so it is read back with a cast.
		qiquList = (ArrayList<QIQUInfo>) intent.getSerializableExtra("data");
		// title bar
		TitleBarView bar = new TitleBarView(this);
		bar.backButton.setVisibility(View.VISIBLE);
		bar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		bar.titleText.setText(R.string.complete_community_info);

		qiquInfo = (TextView) findViewById(R.id.qiqu_info);
		qiquLayout = findViewById(R.id.qiqu_layout);
		qiquLayout.setOnClickListener(this);
		
		floorInfo = (TextView) findViewById(R.id.floor_info);
		floorLayout = findViewById(R.id.floor_layout);
		floorLayout.setOnClickListener(this);
		
		unitInfo = (TextView) findViewById(R.id.unit_info);
		unitLayout = findViewById(R.id.unit_layout);
		unitLayout.setOnClickListener(this);
		
		roomSearch = (EditText) findViewById(R.id.room_info_search);
		roomInfo = (TextView) findViewById(R.id.room_info_normal);
		roomSearch.setOnClickListener(this);
		roomLayout = findViewById(R.id.room_layout);
		roomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOffsetListener(this));
		
		roomLayoutNormal = findViewById(R.id.room_layout_normal);
		roomLayoutNormal.setOnClickListener(this);
		roomLayoutSearch = findViewById(R.id.room_layout_search);
		roomSearchClose = findViewById(R.id.room_info_search_close);
		roomSearchClose.setOnClickListener(this);

		verifyButton = findViewById(R.id.complete_room_vertify);
		verifyButton.setOnClickListener(this);

		// The adapter wraps roomNumbers directly, so filling that list and then notifying the
		// adapter updates the rows.
		roomAdapter = new ArrayAdapter<String>(activity,
				R.layout.simple_list_item_extend, roomNumbers);
		roomListView = (ListView) findViewById(R.id.compelte_room_listview);
		roomListView.setAdapter(roomAdapter);
		
		roomListView.setOnItemClickListener(new HouseItemClickListener(this));
		roomListView.setOnTouchListener(new HouseListTouchListener(this));
		
		initContentFocus();
	}

	final void closeSearch(){
		// The guard stops a second call, such as back after the close button, from replaying the
		// fade or removing the watcher twice.
		if ( searchMode ){
			searchMode = false;
			AppInfo.hideKeyboard(activity, roomSearch);
			View parent = findViewById(R.id.scroll_parent);
			// The reverse of the 0-to-1 animation run when search opens, over the same 200 ms.
			ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
			animator.setDuration(200);
			animator.addUpdateListener(new HideFormFadeUpdateListener(this, parent));
			animator.addListener(new HideFormFadeListener(this));
			animator.start();
			// Removing the watcher keeps edits to the search field from acting while the form is
			// closed; it is added back each time search opens.
			roomSearch.removeTextChangedListener(searchWatcher);
		}
	}

	/**
	 * A linear scan of the current unit's houses. For houses ["101","102"], "102" gives 1, and an
	 * unmatched "999" also gives 0, the first house's index; number must not be null.
	 */
	final int findHouseIndex(String number) {
		ArrayList<HouseInfo> houseNumbers = qiquList.get(qiquIndex).builds.get(buildIndex).units.get(unitIndex).houseNumbers;
		for (int i = 0; i < houseNumbers.size(); i++) {
			if (number.equals(houseNumbers.get(i).houseNumber))
				return i;
		}
		return 0;
	}

	/**
	 * Copies the current unit's house numbers in order, so list positions match the indexes
	 * findHouseIndex returns.
	 */
	final ArrayList<String> getHouseNumberList() {
		ArrayList<HouseInfo> houseNumbers = qiquList.get(qiquIndex).builds.get(buildIndex).units.get(unitIndex).houseNumbers;
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < houseNumbers.size(); i++)
			list.add(houseNumbers.get(i).houseNumber);
		return list;
	}

	final void onCompleteFinish(RequestCompleteFinishResponse response) {
		if (response != null) {
			if (response.isSuccess()) {
				UserSession session = UserSession.getInstance();
				UserInfo data = response.data;
				// Zero ids and null strings in the reply count as absent, so only the fields the
				// server filled overwrite the session; for example, a reply with cityId 0 keeps
				// the old city.
				if (data.provinceId != 0)
					session.userInfo.provinceId = data.provinceId;
				if (data.provinceName != null)
					session.userInfo.provinceName = data.provinceName;
				if (data.cityId != 0)
					session.userInfo.cityId = data.cityId;
				if (data.cityName != null)
					session.userInfo.cityName = data.cityName;
				if (data.communityId != 0)
					session.userInfo.communityId = data.communityId;
				if (data.communityName != null)
					session.userInfo.communityName = data.communityName;
				if (data.userType != null)
					session.userInfo.userType = data.userType;
				if (data.residentDesc != null)
					session.userInfo.residentDesc = data.residentDesc;
				// Listeners are told only after every field is merged, so each sees the whole
				// update once.
				for (UserInfoListener listener : session.userInfoListeners)
					listener.onUserInfoChanged(session.userInfo);
				MainTabActivity.startWithTab(activity, "user");
			} else {
				ToastUtil.showDefault(activity, response.message);
			}
		} else {
			ToastUtil.showDefault(activity, getString(R.string.common_server_error));
		}
	}

	/**
	 * Names are kept in list order, so the dialog's checked position equals qiquIndex.
	 */
	private String[] getQiquNames() {
		int size = qiquList.size();
		String[] names = new String[size];
		for (int i = 0; i < size; i++)
			names[i] = qiquList.get(i).period;
		return names;
	}

	/**
	 * Lists the builds of the chosen period, so qiquIndex must already be set.
	 */
	private String[] getBuildNames() {
		ArrayList<BuildInfo> builds = qiquList.get(qiquIndex).builds;
		int size = builds.size();
		String[] names = new String[size];
		for (int i = 0; i < size; i++)
			names[i] = builds.get(i).build;
		return names;
	}

	/**
	 * Needs both qiquIndex and buildIndex to locate the units.
	 */
	private String[] getUnitNames() {
		ArrayList<UnitInfo> units = qiquList.get(qiquIndex).builds.get(
				buildIndex).units;
		int size = units.size();
		String[] names = new String[size];
		for (int i = 0; i < size; i++)
			names[i] = units.get(i).unit;
		return names;
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the search form first; only a second press leaves the page.
		if ( searchMode ){
			closeSearch();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qiqu_layout:
			// The dialog pre-checks the current index, and PeriodClickListener receives the tapped
			// position.
			new AlertDialog.Builder(activity)
					.setSingleChoiceItems(getQiquNames(), qiquIndex,
							new PeriodClickListener(this)).create().show();
			return;
		case R.id.floor_layout:
			// An empty period text means no period is chosen, so building names cannot be listed
			// yet.
			if (TextUtils.isEmpty(qiquInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_qiqu));
				return;
			}
			new AlertDialog.Builder(activity).setSingleChoiceItems(
					getBuildNames(), buildIndex, new BuildClickListener(this)).create()
					.show();
			return;
		case R.id.unit_layout:
			if (TextUtils.isEmpty(floorInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_floor));
				return;
			}
			new AlertDialog.Builder(activity).setSingleChoiceItems(
					getUnitNames(), unitIndex, new UnitClickListener(this)).create()
					.show();
			return;
		// This case breaks, like the verify case, to the room-count check after the switch instead
		// of returning; these two are the only paths that reach it.
		case R.id.compelte_room_listview:
			break;
		// Fields are checked in display order, and only the first empty one is reported.
		case R.id.complete_room_vertify:
			if (TextUtils.isEmpty(qiquInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_qiqu));
				break;
			}
			if (TextUtils.isEmpty(floorInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_floor));
				break;
			}
			if (TextUtils.isEmpty(unitInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_unit));
				break;
			}
			if (TextUtils.isEmpty(roomInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_room));
				break;
			}
			// Only selectedHouse is sent; the period, building and unit choices matter only in how
			// they led to it.
			if ( NetworkUtil.isNetworkAvailable(activity))
				new RequestCompleteFinishBox().request(selectedHouse, finishCallback);
			else
				ToastUtil.showDefault(activity, getResources().getString(R.string.common_net_error));
			break;
		case R.id.room_layout_normal:
			if (TextUtils.isEmpty(qiquInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_qiqu));
				return;
			}
			if (TextUtils.isEmpty(floorInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_floor));
				return;
			}
			if (TextUtils.isEmpty(unitInfo.getText().toString())) {
				ToastUtil.showDefault(activity, getResources().getString(
						R.string.complete_please_choose_unit));
				return;
			}
			// Walks the tree with the current indexes; a unit with no houses blocks search mode
			// with a toast.
			ArrayList<HouseInfo> houseNumbers = qiquList.get(qiquIndex).builds.get(buildIndex).units.get(unitIndex).houseNumbers;
			if ( houseNumbers == null || houseNumbers.isEmpty() ){
				ToastUtil.showDefault(activity, getString(R.string.complete_house_is_empty));
			}else if (!searchMode) {
				// Focus moves to the search field before the keyboard is toggled, so typing goes
				// into it.
				roomSearch.requestFocus();
				AppInfo.toggleKeyboard(activity);
				searchMode = true;
				View parent = findViewById(R.id.scroll_parent);
				ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
				animator.setDuration(200);
				animator.addUpdateListener(new ShowFormFadeUpdateListener(this, parent));
				animator.addListener(new ShowFormFadeListener(this));
				animator.start();
				// The watcher stays attached only while search is open; closeSearch removes it.
				roomSearch.addTextChangedListener(searchWatcher);
			}
			return;
		case R.id.room_info_search_close:
			closeSearch();
			return;
		default:
			return;
		}
		// leave search mode when the room list is empty
		if (roomAdapter.getCount() == 0)
			closeSearch();
	}

	/**
	 * Handler for the verify request, created once per activity and reused for every submit.
	 */
	private JsonResponseHandler finishCallback = new CompleteFinishResponseHandler(this);
	
	private TextWatcher searchWatcher = new HouseSearchWatcher(this);

}

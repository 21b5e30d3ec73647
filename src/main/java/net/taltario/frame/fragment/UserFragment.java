/*
 * Shows the user's profile tab: avatar, nickname, community or verification line, and a menu of
 * entry buttons that all share one click listener. onCreateView builds and wires the views on the
 * first call, binds the current login state, and registers session listeners, which onDestroy
 * removes. Changing the avatar is a chain of activity results: the picker dialog starts the camera
 * (code 2) or the album (code 1), either result is sent to the crop screen (code 3), and the
 * cropped bitmap is saved and uploaded. onAvatarResponse ends the chain. Scrolling fades the
 * header views through onAction.
 */
package net.taltario.frame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.ImageFileUtil;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.view.ActionCallback;
import com.cn.taltario.view.BottomSheetDialog;
import com.cn.taltario.view.PullScrollView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.frame.core.BaseFragment;
import net.taltario.protocol.user.RequestUserAvatarBox;
import net.taltario.protocol.user.RequestUserAvatarBox.RequestAvatarResponse;
import net.taltario.user.StateListener;
import net.taltario.user.UserInfoListener;
import net.taltario.user.UserSession;

//用户首页
public class UserFragment extends BaseFragment implements ActionCallback {
	
	/**
	 * Taken from the host activity on the first onCreateView call and used for every avatar load.
	 */
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;
	
	/**图片拍照选择对话框*/
	BottomSheetDialog chooseDialog;
	/**拍照保存路径*/
	Uri cameraUri;
	
	/** 用户背景遮荫 */
	private ImageView coverImage;
	/** 滑动视图 */
	private PullScrollView scrollView;
	
	/** 头像 */
	ImageView avatarView;
	/** 好评 */
	private View giveGoodView;
	/** 昵称 */
	TextView nameText;
	/** 小区及认证 */
	TextView infoText;
	/** 编辑 */
	private View editButton;
	/** 编辑文字 */
	private View editTextView;
	
	/** 设置 */
	private View settingButton;
	/** 编辑设置 */
	private View editSettingButton;
	/** 消息 */
	private View noticeButton;
	/** 订单 */
	private View orderButton;
	/** 邀请注册 */
	private View inviteButton;
	/** 账单 */
	private View billButton;
	/** 地址 */
	private View addressButton;
	/** 市场 */
	private View marketButton;
	/** 邻里 */
	private View neighborButton;
	/** 拼车 */
	private View carShareButton;
	/** 意见反馈 */
	private View feedbackButton;
	/** 小区 */
	private View communityButton;
	
	/** 加载提示 */
	View headCycleView;
	
	/** 用户信息监听 */
	private UserInfoListener userInfoListener = new UserInfoCallback(this);
	/**状态监听*/
	private StateListener stateListener = new UserStateCallback(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs once per fragment instance, so the session listeners are added exactly once and
		// match the single removal in onDestroy.
		if (this.container == null) {
			this.container = (ViewGroup) inflater.inflate(R.layout.frame_fragment_user, null, false);
			
			imageLoader = ((BaseActivity)getActivity()).imageLoader;
			imageOptions = ((BaseActivity)getActivity()).displayOptions;
			
			//注册用户信息监听
			UserSession.getInstance().addStateListener(stateListener);
			UserSession.getInstance().addUserInfoListener(userInfoListener);
			
			avatarView = (ImageView) findViewByIdSafe(R.id.user_head_img);
			nameText = (TextView) findViewByIdSafe(R.id.user_login_register);
			editButton = findViewByIdSafe(R.id.user_edit);
			editTextView = findViewByIdSafe(R.id.user_edit_text);
			infoText = (TextView) findViewByIdSafe(R.id.user_login_register_info);
			//判断登录状态
			if ( UserSession.getInstance().loggedIn) {
				bindLoggedInUser();
			} else {
				bindLoggedOutUser();
			}
			
			settingButton = findViewByIdSafe(R.id.user_setting);
			editSettingButton = findViewByIdSafe(R.id.user_edit_setting);
			noticeButton = findViewByIdSafe(R.id.user_my_notice);
			orderButton = findViewByIdSafe(R.id.user_my_order);
			
			inviteButton = findViewByIdSafe(R.id.user_invite_register);
			billButton = findViewByIdSafe(R.id.user_my_bill);
			addressButton = findViewByIdSafe(R.id.user_my_address);
			marketButton = findViewByIdSafe(R.id.user_my_market);
			
			neighborButton = findViewByIdSafe(R.id.user_my_neighbor);
			carShareButton = findViewByIdSafe(R.id.user_my_car_share);
			feedbackButton = findViewByIdSafe(R.id.user_my_feedback);
			communityButton = findViewByIdSafe(R.id.user_my_community);
			giveGoodView = findViewByIdSafe(R.id.user_give_good);
			coverImage = (ImageView)findViewByIdSafe(R.id.user_cover);
			scrollView = (PullScrollView)findViewByIdSafe(R.id.user_content);
			// The scroll view is handed the cover image.
			scrollView.coverView = coverImage;
			headCycleView = findViewByIdSafe(R.id.user_head_cycle_img);
			
			TitleBarView titlebar = new TitleBarView(this.container);
			titlebar.backButton.setVisibility(View.GONE);
			titlebar.backButton.setImageResource(R.drawable.community_fun);
			titlebar.titleText.setText(R.string.main_tab_user);
			
			// Every entry view shares one listener, so that listener must tell the views apart.
			avatarView.setOnClickListener(clickListener);
			nameText.setOnClickListener(clickListener);
			editButton.setOnClickListener(clickListener);
			settingButton.setOnClickListener(clickListener);
			noticeButton.setOnClickListener(clickListener);
			orderButton.setOnClickListener(clickListener);
			
			addressButton.setOnClickListener(clickListener);
			inviteButton.setOnClickListener(clickListener);
			billButton.setOnClickListener(clickListener);
			marketButton.setOnClickListener(clickListener);
			
			neighborButton.setOnClickListener(clickListener);
			carShareButton.setOnClickListener(clickListener);
			feedbackButton.setOnClickListener(clickListener);
			communityButton.setOnClickListener(clickListener);
			giveGoodView.setOnClickListener(clickListener);
			//注册拉动监听
			scrollView.actionCallback = this;
			
		}
		
		// A cached root may still sit in the container it was last returned into, and a view may
		// have only one parent, so it is detached before being returned again.
		ViewParent parent = this.container.getParent();  
        if (parent != null && parent instanceof ViewGroup) {  
            ((ViewGroup) parent).removeView(this.container);  
        }  
		
		return this.container;
	}
	
	/**头像上传返回处理*/
	void onAvatarResponse(RequestAvatarResponse response) {
		// On success, response.data is both displayed and stored in the session under "icon". On
		// failure only a toast is shown.
		if (response != null && response.isSuccess()) {
			imageLoader.displayImage(response.data, avatarView, imageOptions);
			UserSession.getInstance().updateUserInfo("icon", response.data);
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.user_setting_upload_avatar_error));
		}
		// Undoes the disabling done when the upload started, on success and failure alike.
		avatarView.setEnabled(true);
		headCycleView.setVisibility(View.GONE);
	}
	
	/**打开应用市场详情页*/
	static void openAppMarket() {
		Uri uri = Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Started from the application context rather than an activity, so the new-task flag is
		// required.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		InitApplication.getInstance().startActivity(intent);
	}
	
	/**登录后状态*/
	final void bindLoggedInUser() {
		String url =UserSession.getInstance().getUserInfo().icon;
		imageLoader.displayImage(url, avatarView, imageOptions);
		nameText.setText(UserSession.getInstance().getUserInfo().nickname);
		ViewHelper.setAlpha(editTextView, 1.0F);
		editButton.setEnabled(true);
		infoText.setVisibility(View.VISIBLE);
		
		// General users see a clickable prompt to verify their community. Others see their
		// resident description, and the listener is cleared so the text no longer reacts.
		if (UserSession.getInstance().isGeneralUser()) {
			infoText.setText(InitApplication.getInstance().getString(R.string.user_please_vertify_community));
			infoText.setOnClickListener(clickListener);
		} else {
			infoText.setText(UserSession.getInstance().getUserInfo().residentDesc);
			infoText.setOnClickListener(null);
		}
	}
	
	/** 未登录 */
	final void bindLoggedOutUser() {
		avatarView.setImageResource(R.drawable.user_default_avatar);
		nameText.setText(InitApplication.getInstance().getString(R.string.user_register_login));
		// Half alpha on the edit label and the disabled edit button show that editing needs a
		// login.
		ViewHelper.setAlpha(editTextView, 0.5F);
		editButton.setEnabled(false);
		infoText.setVisibility(View.GONE);
	}
	
	/**显示头像选择对话框*/
	void showAvatarDialog() {
		// A new dialog and content view are built on every call. The option views are looked up
		// after show, from the inflated content.
		chooseDialog = null;
		chooseDialog = new BottomSheetDialog(activity);
		View view = LayoutInflater.from(InitApplication.getInstance()).inflate(R.layout.dialog_choose_avatar, null);
		chooseDialog.addContent(view);
		chooseDialog.show();
		TextView cameraView = (TextView) view.findViewById(R.id.user_avatar_choose_camera);
		TextView photoView = (TextView) view.findViewById(R.id.user_avatar_choose_photo);
		TextView cancelView = (TextView) view.findViewById(R.id.user_avatar_choose_cancel);
		cameraView.setOnClickListener(new UserAvatarCameraListener(this));
		photoView.setOnClickListener(new UserAvatarAlbumListener(this));
		cancelView.setOnClickListener(new UserDialogDismissListener(this));
	}
	
	/**拍照*/
	void takePhoto() {
		if (AppInfo.isSdCardMounted()) {
			// The camera writes the full image to this file through EXTRA_OUTPUT, and the code 2
			// result reads it from cameraUri.
			cameraUri = Uri.fromFile(ImageFileUtil.createCameraFile());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_sdcard_not_exist));
		}
	}
	
	/**从相册选择*/
	void pickPhoto() {
		if (AppInfo.isSdCardMounted()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// Request code 1 sends the chosen image through the case 1 result handling.
			startActivityForResult(intent, 1);
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_sdcard_not_exist));
		}
	}
	
	@Override
	public final void onAction() {
		// Each header view fades as the scroll nears its top offset. With scrollY 50 and an avatar
		// top of 25, avatarOffsetY is 100 and the avatar alpha is 0.5; with a name top of 200 the
		// name alpha is 0.75.
		float scrollY = scrollView.getScrollY() * 1.0F;
		int avatarOffsetY = 75 + avatarView.getTop();
		int textOffsetY = nameText.getTop();
		int editOffset = editSettingButton.getTop();
		float editButtonPercent = 1.0F - scrollY / editOffset;
		ViewHelper.setAlpha(avatarView, 1.0F - scrollY / avatarOffsetY);
		ViewHelper.setAlpha(nameText, 1.0F - scrollY / textOffsetY);
		ViewHelper.setAlpha(editButton, editButtonPercent);
		ViewHelper.setAlpha(settingButton, editButtonPercent);
		ViewHelper.setAlpha(infoText, 1.0F - scrollY / editOffset);
	}
	
	/**点击监听*/
	View.OnClickListener clickListener = new UserMenuClickListener(this);
	
	/**上传用户头像网络监听*/
	private JsonResponseHandler uploadCallback = new UserAvatarResponseHandler(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the camera case reads the result code, as cameraUri is set before the camera opens;
		// the other cases rely on their own null check on data.
		switch (requestCode) {
		case 1:
			// A null intent means the album returned nothing, so nothing happens. A path that
			// cannot be resolved shows a toast instead of cropping.
			if(null != data) {
				String path = ImageFileUtil.getPathFromUri(InitApplication.getInstance(), data.getData());
				if(TextUtils.isEmpty(path)) {
					ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.user_setting_choose_avatar_error));
				} else {
					startCrop(path);
				}
			}
			break;
		case 2:
			// Only a camera result of RESULT_OK is cropped, because cameraUri stays set after a
			// cancel.
			if(null != cameraUri && resultCode == Activity.RESULT_OK) {
				String path = ImageFileUtil.getPathFromUri(InitApplication.getInstance(), cameraUri);
				if(TextUtils.isEmpty(path)) {
					ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.user_setting_choose_avatar_error));
				} else {
					startCrop(path);
				}
			}
			break;
		case 3:
			if(null != data) {
				if(NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop intent asks for return-data, so the cropped bitmap arrives in
						// the "data" extra. Nothing is uploaded if the extras are null or the
						// bitmap cannot be saved to a file.
						Bitmap photo = extras.getParcelable("data");
						File file = ImageFileUtil.saveBitmapToFile(photo);
						if(null != file) {
							new RequestUserAvatarBox().request(file, uploadCallback);
							// The avatar is disabled and the spinner shown while uploading, so no
							// second pick can start. onAvatarResponse restores both.
							avatarView.setEnabled(false);
							headCycleView.setVisibility(View.VISIBLE);
						}
					}
				}else {
				    ToastUtil.show(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_net_error));
				}
			}
			break;
		default:
			break;
		}
		
		// The superclass is called after handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 开始剪切
	 */
	private void startCrop(String path) {
		// The crop output is a square of 100 dp; at 3 px per dp that is 300 by 300 px. The aspect
		// ratio is fixed at 1:1.
		int cropSize = DensityUtil.dipToPx(InitApplication.getInstance(), 100.0F);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", cropSize);
		intent.putExtra("outputY", cropSize);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		// Request code 3 routes the cropped bitmap to the upload branch of onActivityResult.
		startActivityForResult(intent, 3);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//解除绑定的监听器
		UserSession.getInstance().removeStateListener(stateListener);
		UserSession.getInstance().removeUserInfoListener(userInfoListener);
	}
}

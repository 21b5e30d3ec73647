/*
 * Base activity for the app's screens. onCreate registers the activity in the application-wide
 * stack of weak references and builds shared image display options, and onDestroy unregisters it.
 * onPause and onResume report page time to Umeng analytics. initContentFocus must run after the
 * content view is set and before hideKeyboard, because hideKeyboard uses the view it stores.
 * exitApp walks the same stack to finish each live activity before ending the process.
 */
package net.taltario;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushManager;
import com.cn.taltario.util.AppInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Stack;

import net.taltario.application.InitApplication;
import net.taltario.frame.core.BaseFragmentActivity;

/**
 * activity扩展基类 （exitApp(stop,退出应用),initContentFocus,hideKeyboard）
 */
public class BaseActivity extends BaseFragmentActivity {
  /**
   * Set to this in onCreate, so it is null before then.
   */
  public Activity activity;
  private View contentView;
  /**
   * Configured and built in onCreate into displayOptions.
   */
  private DisplayImageOptions.Builder optionsBuilder =
      new DisplayImageOptions.Builder();
  public DisplayImageOptions displayOptions;
  public ImageLoader imageLoader = ImageLoader.getInstance();

  /**
   * Child 0 of the content frame is the root of the layout given to setContentView. Making it
   * focusable in touch mode lets hideKeyboard move focus onto it, and any touch on it dismisses
   * the keyboard.
   */
  public final void initContentFocus() {
    contentView = ((ViewGroup) this.findViewById(android.R.id.content))
        .getChildAt(0);
    contentView.setFocusable(true);
    contentView.setFocusableInTouchMode(true);
    contentView.setOnTouchListener(new KeyboardDismissListener(this));
  }

  /**
   * Focus then moves to the content root so the edited field loses focus. contentView is null
   * until initContentFocus has run.
   */
  public final void hideKeyboard() {
    AppInfo.hideKeyboard(this, contentView);
    contentView.requestFocus();
  }

  public final void exitApp() {
    MobclickAgent.onKillProcess(this);
    // Baidu push work is stopped only on API 19 and below.
    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      PushManager.stopWork(this);
    }
    Stack<WeakReference<Activity>> stack = InitApplication.getInstance().activityStack;
    // Entries whose activity was collected or is already finishing are popped without a call, so
    // the stack ends empty.
    while(!stack.empty()) {
      WeakReference<Activity> activityRef = stack.pop();
      if(activityRef.get() != null && !activityRef.get().isFinishing()){
        activityRef.get().finish();
      }
    }
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    InitApplication.getInstance().activityStack.push(
        new WeakReference<Activity>(this));
    optionsBuilder.showImageOnLoading(R.drawable.common_white_bg);
    optionsBuilder.showImageForEmptyUri(R.drawable.common_white_bg);
    optionsBuilder.showImageOnFail(R.drawable.common_white_bg);
    optionsBuilder.considerExifParams(true);
    optionsBuilder.cacheInMemory(true);
    optionsBuilder.cacheOnDisc(true);
    // On API 9 and below, decoded bitmaps use RGB_565, which takes two bytes per pixel instead of
    // four.
    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
      optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
    }
    displayOptions = optionsBuilder.build();  }

  @Override
  protected void onDestroy() {
    Stack<WeakReference<Activity>> stack = InitApplication.getInstance().activityStack;
    // The entry is removed only when it is on top. An activity destroyed out of order stays in the
    // stack until exitApp pops it.
    if (!stack.empty() && stack.peek().get() == this) {
      stack.pop();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Every subclass reports under this same page name.
    MobclickAgent.onPageEnd("extendActivityState");
    MobclickAgent.onPause(getApplicationContext());
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("extendActivityState");
    MobclickAgent.onResume(getApplicationContext());
  }
}

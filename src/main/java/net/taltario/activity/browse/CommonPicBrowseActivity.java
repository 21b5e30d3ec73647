/*
 * Full-screen viewer for a list of picture URLs passed in the intent, opened at a given index,
 * with a delete button only in edit mode. onCreate reads the extras, sets PicPagerAdapter on the
 * pager when there are pictures, and attaches the page, close, delete and animation listeners,
 * each given this activity. The package-visible fields and methods (the edit bar, counter text,
 * dialog and slide animations) are what these helper classes in the same package can reach.
 */
package net.taltario.activity.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cn.taltario.view.DefaultViewPager;
import com.cn.taltario.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;

/** 照片浏览界面 */
public class CommonPicBrowseActivity extends BaseActivity {
    /** 是否编辑模式 */
    private boolean editMode = false;
    View editBar;
    View backButton;
    TextView numberText;
    View deleteButton;
    private DefaultViewPager viewPager;
    /** 需要浏览的照片列表 */
    List<String> picUrls = new ArrayList<String>();
    /** 需要浏览的照片位置 */
    int position = 0;
    PicPagerAdapter pagerAdapter;
    TwoButtonDialog confirmDialog;
    Animation slideInAnimation;
    Animation slideOutAnimation;

    /**
     * 启动浏览界面
     * 
     * @param context
     * @param picUrls 照片地址列表
     * @param position 需要浏览的照片位置
     * @param editMode 是否编辑模式
     */
    public static void start(Context context, ArrayList<String> picUrls, int position, boolean editMode) {
        Intent intent = new Intent();
        // setFlags replaces any flags on the new intent; NEW_TASK lets a non-activity context
        // start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CommonPicBrowseActivity.class);
        intent.putStringArrayListExtra("picUrls", picUrls);
        intent.putExtra("isEditMode", editMode);
        // The key is spelled "postion", and onCreate reads the same spelling, so both must change
        // together.
        intent.putExtra("postion", position);
        context.startActivity(intent);
    }

    /**
     * Closes and drops any open confirm dialog; a failure while dismissing is only printed, so the
     * caller can continue.
     */
    final void dismissDialog() {
        if (confirmDialog != null) {
            try {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示删除照片的确认对话框
     */
    void showDeleteDialog() {
        // Dismissed first so that at most one confirm dialog exists.
        dismissDialog();
        confirmDialog = new TwoButtonDialog(this);
        confirmDialog.setMessageText(getString(R.string.delete_tip));
        // The negative button carries the delete text and red colour and runs
        // DeletePicConfirmListener; the positive button is cancel.
        confirmDialog.setNegativeText(getString(R.string.shopmall_product_delete_shop_car));
        confirmDialog.setNegativeTextColor(getResources().getColor(R.color.shopmall_shopping_car_delete_red_dark));
        confirmDialog.setPositiveText(getString(R.string.cancel));
        confirmDialog.setOnCancelListener(new PicDialogCancelListener(this));
        confirmDialog.setNegativeListener(new DeletePicConfirmListener(this));
        confirmDialog.show();
    }

    /** 播放编辑栏移出动画 */
    void hideEditBar() {
        // Uses the animation loaded in onCreate, so it must not run before onCreate; the listener
        // attached there receives its events.
        editBar.startAnimation(slideOutAnimation);
    }

    /** 播放编辑栏移入动画 */
    void showEditBar() {
        // Same rule as hideEditBar, with the slide-in animation.
        editBar.startAnimation(slideInAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_browse_ly);
        // 获取传递参数
        Intent intent = getIntent();
        picUrls = intent.getStringArrayListExtra("picUrls");
        editMode = intent.getBooleanExtra("isEditMode", false);
        position = intent.getIntExtra("postion", 0);
        // 编辑按钮栏
        editBar = findViewById(R.id.common_pic_browse_edit_ly);
        // 返回操作按钮
        backButton = findViewById(R.id.common_pic_browse_edit_back);
        // 显示照片图片数量
        numberText = (TextView) findViewById(R.id.common_pic_browse_edit_num);
        // Shown one-based: position 0 of 5 pictures gives "1/5".
        numberText.setText(1 + position + "/" + picUrls.size());
        deleteButton = findViewById(R.id.common_pic_browse_edit_delete_btn);
        // 图片浏览栏
        viewPager = (DefaultViewPager) findViewById(R.id.common_pic_browse_pager);

        // The adapter is set only when there is at least one picture; with an empty list the pager
        // has no adapter.
        if (picUrls != null && !picUrls.isEmpty()) {
            // 使用图片浏览适配
            pagerAdapter = new PicPagerAdapter(this);
            // 设置图片适配
            viewPager.setAdapter(pagerAdapter);
            // 设置图片浏览的当前位置
            viewPager.setCurrentItem(position);
        }

        // Outside edit mode pictures cannot be deleted, so the button is hidden.
        if (!editMode) {
            deleteButton.setVisibility(View.GONE);
        }
        // 编辑栏移入动画
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.title_bar_top_in);
        // 编辑栏移出动画
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.title_bar_top_out);

        slideInAnimation.setAnimationListener(new ShowBarAnimationListener(this));
        slideOutAnimation.setAnimationListener(new HideBarAnimationListener(this));
        // 设置图片浏览栏的页面滑动监听
        viewPager.setOnPageChangeListener(new PicPageChangeListener(this));
        // 点击返回
        backButton.setOnClickListener(new CloseClickListener(this));
        // 点击删除照片
        deleteButton.setOnClickListener(new DeletePicClickListener(this));
    }
}

package net.taltario.activity.browse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.taltario.util.AlphaAnimationListener;
import com.cn.taltario.util.CollapseListener;
import com.cn.taltario.util.ExpandListener;
import com.cn.taltario.util.ExpandUpdateListener;
import com.cn.taltario.util.FadeAnimator;
import com.cn.taltario.util.ViewHeightUpdateListener;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.TitleBarView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.adapter.PhotoChooseAdapter;
import net.taltario.adapter.PhotoDirAdapter;
import net.taltario.adapter.SelectionChangeListener;
import net.taltario.model.ImageBean;
import net.taltario.model.ImageDirBean;

/**
 * 照片选择
 */
public class CommonPicChooseActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, SelectionChangeListener {
    private TitleBarView titleBar;

    /** 最多可选照片数量 */
    private int maxCount;

    private TextView previewButton;

    private GridView photoGridView;

    private ListView dirListView;

    TextView dirButton;

    /** 图片列表的时间提示 */
    private TextView dateTipText;

    private View bgAlphaView;

    PhotoDirAdapter dirAdapter;

    PhotoChooseAdapter photoAdapter;

    /**
     * Same list object as the grid adapter's data; it is cleared and refilled, never reassigned.
     */
    ArrayList<ImageBean> allImages = new ArrayList<ImageBean>();

    /** 所有的图片地址 */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Entries for the directory list, with an "all photos" entry at index 0 whenever any directory
     * exists.
     */
    ArrayList<ImageDirBean> imageDirs = new ArrayList<ImageDirBean>();

    /** 已选的照片列表 */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    /** 图片时间格式 */
    SimpleDateFormat dateFormat;

    WeakHandler uiHandler = new PicChooseHandler(this);

    /**
     * Created with the activity but started only at the end of onCreate; a Thread can be started
     * only once.
     */
    private Thread loaderThread = new Thread(new PicLoadRunnable(this));

    /**
     * 启动图片选择界面
     * 
     * @param activity activity
     * @param max 最大可选的图片数量
     */
    public static void start(Activity activity, int max) {
        // Request code 1: the caller's onActivityResult receives the chosen paths under "pic".
        Intent intent = new Intent(activity, CommonPicChooseActivity.class);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 按条件查询图片列表
     * 
     * @param selection 查询条件
     */
    void loadImages(String selection) {
        // Cleared first, so repeated calls with different selections replace the list. Rows arrive
        // newest _id first.
        allImages.clear();
        String[] projection = {"_id", "datetaken", "_data", "bucket_display_name", "_size"};
        Cursor cursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, "_id desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long size = cursor.getLong(cursor.getColumnIndex("_size"));
                // 跳过大小为0的图片
                if (size != 0L) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    ImageBean bean = new ImageBean(dateFormat.format(new Date(dateTaken)), "file://" + path, size);
                    allImages.add(bean);
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Rebuilds the reused imagePaths list from allImages in the same order, so index i matches
     * grid position i. The returned list is the field itself and is overwritten by the next call.
     */
    private ArrayList<String> getImagePaths() {
        imagePaths.clear();
        for (ImageBean bean : allImages) {
            imagePaths.add(bean.uri);
        }
        return imagePaths;
    }

    /**
     * 切换目录列表显示
     */
    final void toggleDirList() {
        // The Boolean tag set to true in onCreate gates toggling; when it is false nothing
        // happens.
        if ((Boolean) dirListView.getTag()) {
            if (dirListView.getVisibility() == View.VISIBLE) {
                // 收缩动画
                View dirList = dirListView;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dirList.getLayoutParams();
                int initialHeight = layoutParams.height;
                // Runs a 300 ms fraction from 1 to 0, with the listeners given the list, its
                // layout params and its starting height, while the dimmed background fades out
                // alongside.
                ValueAnimator collapseAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                collapseAnimator.setDuration(300);
                collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                collapseAnimator.addUpdateListener(new ViewHeightUpdateListener(dirList, initialHeight));
                collapseAnimator.addListener(new CollapseListener(layoutParams, initialHeight, dirList));
                collapseAnimator.start();
                FadeAnimator.fadeOut(bgAlphaView);
            } else { // 显示动画
                View dirList = dirListView;
                // Any view animation still running on the list is cancelled before the expand
                // starts.
                if (dirList.getAnimation() != null) {
                    dirList.getAnimation().cancel();
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dirList.getLayoutParams();
                int initialHeight = layoutParams.height;
                // Same 300 ms curve in reverse, 0 to 1, while the background fades in.
                ValueAnimator expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                expandAnimator.setDuration(300);
                expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                expandAnimator.addUpdateListener(new ExpandUpdateListener(layoutParams, initialHeight, dirList));
                expandAnimator.addListener(new ExpandListener(layoutParams, dirList, initialHeight));
                expandAnimator.start();
                FadeAnimator.fadeIn(bgAlphaView);
            }
        }
    }

    /**
     * 查询图片目录列表，并在首位加入“所有照片”
     */
    void loadImageDirs() {
        // Reads all images with a non-zero size, newest _id first, and groups them in Java by
        // bucket_display_name, since the query cannot carry a group by.
        imageDirs.clear();
        String[] projection = {"_id", "bucket_id", "bucket_display_name", "_display_name", "datetaken", "_data",
                "_size"};
        // 按目录分组（最新的照片作封面），MediaStore 不接受查询条件里的 group by
        Cursor cursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "_size!=0", null, "_id desc");
        if (cursor != null) {
            Map<String, ImageDirBean> dirs = new HashMap<String, ImageDirBean>();
            while (cursor.moveToNext()) {
                String dirName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // The first row seen for a bucket creates its entry, so its cover is that bucket's
                // image with the highest _id, and every row adds one to fileNum. For example, rows
                // Camera, Camera, Screenshots give Camera with 2 and Screenshots with 1, in that
                // order.
                ImageDirBean bean = dirs.get(dirName);
                if (bean == null) {
                    bean = new ImageDirBean(dirName, 0, "file://" + path);
                    dirs.put(dirName, bean);
                    imageDirs.add(bean);
                }
                bean.fileNum++;
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        // The "all photos" entry goes in at index 0 with fileNum 0 and reuses the cover of the
        // first directory; with no images no entry is added.
        if (!imageDirs.isEmpty()) {
            imageDirs.add(0,
                    new ImageDirBean(getResources().getString(R.string.flea_all_photos), 0,
                    imageDirs.get(0).picUrl));
        }
    }

    @Override
    public final void onSelectionChanged() {
        // Finish and preview are enabled only while something is selected, and the label then
        // shows count over maximum: 2 chosen of 9 gives the finish text followed by "(2/9)".
        titleBar.leftText.setEnabled(!selectedPaths.isEmpty());
        previewButton.setEnabled(!selectedPaths.isEmpty());
        if (!selectedPaths.isEmpty()) {
            titleBar.leftText.setText(getResources().getText(R.string.finish) + "("
                    + selectedPaths.size() + "/" + maxCount + ")");
        } else {
            titleBar.leftText.setText(getResources().getText(R.string.finish));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the selected paths under "pic" with RESULT_OK and closes.
            case R.id.titlebar_right_1: // 完成
                Intent result = new Intent();
                result.putExtra("pic", selectedPaths);
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.photo_choose_dir_btn: // 图片目录
            // Tapping the dimmed background also toggles, which closes an open directory list.
            case R.id.photo_choose_bg_alpha:
                toggleDirList();
                break;
            case R.id.photo_choose_preview: // 图片预览
                // Previews only the selected photos, starting at the first one, with delete
                // disabled.
                CommonPicBrowseActivity.start(this.activity, selectedPaths, 0, false);
                break;
            case R.id.adapter_photo_choose_img: // 选择图片预览
                // The clicked image's tag holds its grid position, which indexes the full path
                // list from getImagePaths.
                CommonPicBrowseActivity.start(this.activity, getImagePaths(), (Integer) v.getTag(), false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_choose);
        titleBar = new TitleBarView(this.activity);
        titleBar.titleText.setText(getResources().getString(R.string.flea_choose_photos));
        titleBar.leftText.setVisibility(View.VISIBLE);
        // 完成按钮不可用
        titleBar.leftText.setEnabled(false);
        titleBar.leftText.setTextColor(getResources().getColorStateList(R.color.common_bg_text_color));
        titleBar.leftText.setText(getResources().getText(R.string.finish));
        titleBar.leftText.setOnClickListener(this);
        // 获取最多可选图片数量
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 1; with a null intent maxCount stays 0.
            this.maxCount = intent.getIntExtra("max", 1);
        }
        // 照片时间显示格式：yyyy/MM
        dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        // 设置照片选择适配器
        photoAdapter = new PhotoChooseAdapter(this.activity, allImages, imageLoader, displayOptions, selectedPaths, this, this,
                maxCount);
        // Both adapters hold the lists this activity fills, so they show whatever the loaders put
        // into allImages and imageDirs.
        dirAdapter = new PhotoDirAdapter(this.activity, imageDirs, displayOptions);
        // 预览
        previewButton = ((TextView) findViewById(R.id.photo_choose_preview));
        previewButton.setOnClickListener(this);
        // Preview starts disabled, like finish, until onSelectionChanged sees a selection.
        previewButton.setEnabled(false);
        // 目录按钮
        dirButton = (TextView) findViewById(R.id.photo_choose_dir_btn);
        dirButton.setOnClickListener(this);
        // 照片时间提示
        dateTipText = (TextView) findViewById(R.id.photo_choose_date_tip);
        bgAlphaView = findViewById(R.id.photo_choose_bg_alpha);
        bgAlphaView.setOnClickListener(this);
        photoGridView = ((GridView) findViewById(R.id.photo_choose_gridview));
        photoGridView.setAdapter(photoAdapter);
        // 设置照片列表的滑动监听
        photoGridView.setOnScrollListener(this);
        dirListView = (ListView) findViewById(R.id.photo_choose_dir_list_view);
        dirListView.setAdapter(dirAdapter);
        dirListView.setOnItemClickListener(new PicDirClickListener(this));
        // 允许切换目录列表
        dirListView.setTag(Boolean.valueOf(true));

        // 开始遍历
        loaderThread.start();
    }

    /**
     * 滚动过程中设置时间提示
     * 
     * @param view 需要刷新的列表
     * @param firstVisibleItem 第一个可见元素位置
     * @param visibleItemCount 可见元素数
     * @param totalItemCount 列表元素数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem indexes allImages directly, so the grid items must match that list. The
        // tip shows the yyyy/MM date of the top visible photo, and an empty grid is skipped.
        if (totalItemCount != 0) {
            dateTipText.setText(allImages.get(firstVisibleItem).date);
        }
    }

    /**
     * 设置时间指示器的显示状态
     * 
     * @param view 需要刷新的列表
     * @param scrollState 滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state fades the tip out; other states, such as a fling, leave it unchanged.
        switch (scrollState) {
            case SCROLL_STATE_IDLE: // 滚动停止 停止指示器
                FadeAnimator.fadeOut(this.dateTipText);
                break;
            // When scrolling starts, a hidden tip fades in; otherwise any running animation is
            // replaced.
            case SCROLL_STATE_TOUCH_SCROLL: // 滚动开始 显式指示器
                if (this.dateTipText.getVisibility() == View.GONE) {
                    FadeAnimator.fadeIn(this.dateTipText);
                } else { // 指示器为显式状态 显式动画开始
                    // A partly faded tip restarts from its current alpha instead of jumping: at
                    // alpha 0.4 the 300 ms animation runs from 0.4 to 1.
                    if (this.dateTipText.getAnimation() != null) {
                        this.dateTipText.getAnimation().cancel();
                    }
                    float startAlpha = ViewHelper.getAlpha(this.dateTipText);
                    View dateTip = this.dateTipText;
                    AlphaAnimation animation = new AlphaAnimation(startAlpha, 1);
                    animation.setAnimationListener(new AlphaAnimationListener(dateTip, startAlpha));
                    animation.setDuration(300);
                    dateTip.startAnimation(animation);
                }
                break;
        }
    }
}

/*
 * Shows a horizontally paged banner of image URLs with one dot indicator per image and a close
 * view. setData fills the URL list, builds the dots, creates the pager adapter on first use and
 * jumps to a starting page; onPageSelected then keeps the dots in step with the page shown. With
 * autoScroll on, startAutoScroll posts scrollRunnable on handler after intervalMillis and is
 * called again after each page change, so the delay counts from the latest switch. The pager
 * position can run far past the list size and is reduced modulo the list size to find the current
 * image.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.taltario.DrawableResources;
import com.cn.taltario.IdResources;
import com.cn.taltario.LayoutResources;
import com.cn.taltario.StyleableResources;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.WeakHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表滑动(切换)控件
 */
public class AdSlideView extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Delay between automatic page flips in milliseconds; replaced by the second styled attribute.
	 */
	private int intervalMillis = 3000;
	boolean autoScroll = true;

	private LinearLayout indicatorContainer;
	private ImageView[] indicatorViews;
	private View closeView;
	private AdSlidePagerAdapter adapter;

	DefaultViewPager viewPager;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	List<String> imageUrls = new ArrayList<String>();
	/**
	 * Raw pager position, not a list index; it may be a large multiple of the URL count.
	 */
	int currentPosition = 0;

	public AdSlideView(Context context) {
		this(context, null);
	}

	public AdSlideView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, StyleableResources.adSlideView);
		// Styled attribute indexes 0 and 1 give autoScroll and intervalMillis, defaulting to true
		// and 3000 ms.
		this.autoScroll = typedArray.getBoolean(0, true);
		this.intervalMillis = typedArray.getInt(1, 3000);
		typedArray.recycle();

		View view = LayoutInflater.from(getContext()).inflate(
				LayoutResources.adSlideView, this);
		this.indicatorContainer = ((LinearLayout) view
				.findViewById(IdResources.adIndicatorContainer));
		this.viewPager = ((DefaultViewPager) view
				.findViewById(IdResources.adViewPager));
		this.closeView = view
				.findViewById(IdResources.adCloseView);
		this.closeView.setOnClickListener(new AdSlideClickListener(this));
	}

	/**
	 * 开始自动滚动
	 */
	public final void startAutoScroll() {
		// Removing any pending post first keeps a single scroll callback queued; with one image or
		// none nothing is posted.
		stopAutoScroll();
		if ((this.imageUrls != null) && (this.imageUrls.size() > 1))
			handler.postDelayed(this.scrollRunnable, this.intervalMillis);
	}

	/**
	 * 设置广告数据
	 */
	public final void setData(List<String> urls,
			ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		// Loader and options are only taken when one of them is still unset, so later calls keep
		// the first pair.
		if ((this.imageLoader == null) || (this.displayOptions == null)) {
			this.imageLoader = imageLoader;
			this.displayOptions = displayOptions;
		}
		this.imageUrls.clear();
		this.imageUrls.addAll(urls);
		// Dots exist only for two or more images; with one image indicatorViews stays null, and
		// onPageSelected only reads it when the list has more than one entry.
		this.indicatorViews = null;
		if (this.imageUrls != null) {
			int size = DensityUtil.dp2px(getContext(), 10.0F);
			int margin = DensityUtil.dp2px(getContext(), 3.0F);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					size, size);
			layoutParams.topMargin = margin;
			layoutParams.rightMargin = margin;
			layoutParams.bottomMargin = (margin * 2);
			layoutParams.leftMargin = margin;
			this.indicatorContainer.removeAllViews();
			if (this.imageUrls.size() > 1) {
				this.indicatorViews = new ImageView[this.imageUrls.size()];
				for (int k = 0;; k++) {
					if (k >= this.indicatorViews.length)
						break;
					ImageView indicator = new ImageView(getContext());
					indicator.setLayoutParams(layoutParams);
					this.indicatorViews[k] = indicator;
					if (k == 0)
						this.indicatorViews[k].setBackgroundResource(DrawableResources.indicatorSelected);
					else
						this.indicatorViews[k].setBackgroundResource(DrawableResources.indicatorNormal);
					this.indicatorContainer.addView(this.indicatorViews[k]);
				}
			}
			// The adapter and listeners are attached once; later calls reuse them and only notify
			// the adapter of the new data.
			if (this.adapter == null) {
				this.adapter = new AdSlidePagerAdapter(this);
				this.viewPager.setAdapter(this.adapter);
				this.viewPager.setOnPageChangeListener(this);
				this.viewPager.setOnTouchListener(new AdSlideTouchListener(
						this));
			}
			// Starting at size*100 leaves room to swipe backwards: with 3 images the pager starts
			// at 300, and 300 % 3 = 0 selects the first dot. Otherwise currentPosition keeps its
			// previous value.
			if ((this.imageUrls.size() > 1) && (this.autoScroll))
				this.currentPosition = (this.imageUrls.size() * 100);
			this.adapter.notifyDataSetChanged();
			this.viewPager.setCurrentItem(this.currentPosition, true);
			this.viewPager.setOffscreenPageLimit(1);
			if (this.autoScroll)
				startAutoScroll();
		}
	}

	/**
	 * 隐藏关闭视图
	 */
	public final void hide() {
		this.closeView.setVisibility(View.GONE);
	}

	/**
	 * 停止自动滚动
	 */
	public final void stopAutoScroll() {
		handler.removeCallbacks(this.scrollRunnable);
	}

	public CompletionCallback closeListener;
	public IndexSelectListener itemClickListener;

	private WeakHandler handler = new WeakHandler();
	private Runnable scrollRunnable = new AdSlideScrollRunnable(this);

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		this.currentPosition = position;
		if (this.imageUrls.size() > 1) {
			// Maps the raw position to an image index: position 304 with 3 images gives 1, the
			// second dot.
			position %= this.imageUrls.size();
			for (int i = 0;; i++) {
				if (i >= this.indicatorViews.length)
					break;
				if (i == position)
					this.indicatorViews[i].setBackgroundResource(DrawableResources.indicatorSelected);
				else
					this.indicatorViews[i].setBackgroundResource(DrawableResources.indicatorNormal);
			}
			if (this.autoScroll)
				startAutoScroll();
		}
	}
}

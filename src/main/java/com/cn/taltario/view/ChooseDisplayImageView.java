/*
 * Lays out picked images as fixed square cells in a grid, keeping an add button as the last child.
 * addImages records the paths and inserts one image view per path just before the add button,
 * hiding it once the count equals maxCount; onLayout places every child by its index and gives it
 * a click listener for that index.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.taltario.DrawableResources;
import com.cn.taltario.StyleableResources;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 多图展示(末尾为增加按钮)
 */
public class ChooseDisplayImageView extends ViewGroup {
	private int itemSpacing = 15;
	// 展示子矩形边长
	public int itemSize = 0;
	// 允许选择图片最大数
	public int maxCount = 5;
	// 行显示数
	private int columns = 4;
	public ArrayList<String> imagePaths = new ArrayList<String>();
	public ImageView addButton;
	public ImageSelectListener listener;

	public ChooseDisplayImageView(Context context) {
		this(context, null);
	}

	public ChooseDisplayImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.chooseDisplayImageView);
		this.itemSpacing = typedArray.getInteger(0, 15);
		this.columns = typedArray.getInteger(1, 4);
		this.maxCount = typedArray.getInteger(2, 5);
		typedArray.recycle();
		// The spacing used is always 15dp in pixels; it replaces the attribute value read above.
		this.itemSpacing = DensityUtil.dp2px(getContext(), 15.0F);
		// The cell side fills the screen width: with a 1080px screen, 45px spacing and 4 columns,
		// (1080 - 45*5) / 4 = 213px.
		this.itemSize = ((AppInfo.getScreenWidth() - this.itemSpacing * (1 + this.columns)) / this.columns);
		this.addButton = createImageView(null, true);
		addView(this.addButton);
	}

	/**
	 * 创建展示图片项
	 */
	public final ImageView createImageView(String path, boolean isAddButton) {
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(this.itemSize, this.itemSize));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (isAddButton) {
			imageView.setBackgroundResource(DrawableResources.addImageBackground);
			imageView.setImageResource(DrawableResources.addImageIcon);
		} else {
			ImageLoader.getInstance().displayImage(path, imageView);
		}
		return imageView;
	}

	public final void addImages(ArrayList<String> paths) {
		this.imagePaths.addAll(paths);
		int i = 0;
		for (;;) {
			if (i >= paths.size()) {
				if (this.imagePaths.size() == this.maxCount)
					this.addButton.setVisibility(View.GONE);
				invalidate();
				return;
			}
			// Inserting at getChildCount() - 1 puts each new image before the add button, so the
			// button stays last.
			addView(createImageView(paths.get(i), false), getChildCount() - 1);
			i++;
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0;; i++) {
			if (i >= getChildCount())
				return;
			ImageView imageView = (ImageView) getChildAt(i);
			// 计算矩形展示位置
			int left = this.itemSize * (i % this.columns) + this.itemSpacing * (1 + i % this.columns);
			int right = left + this.itemSize;
			int top = this.itemSize * (i / this.columns) + this.itemSpacing * (1 + i / this.columns);
			int bottom = top + this.itemSize;
			imageView.layout(left, top, right, bottom);
			// Listeners are replaced on every layout pass, so each holds the child's current
			// index.
			imageView.setOnClickListener(new ChooseImageClickListener(this, imageView, i));
		}
	}
}

/*
 * Blocks new picks at the limit. When selectedUris holds exactly maxCount entries and this box is
 * unchecked, it shows a toast naming the limit and consumes the touch so the box does not toggle.
 * Otherwise the touch passes through.
 */
package net.taltario.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.cn.taltario.view.ToastUtil;

final class PhotoChooseTouchListener implements View.OnTouchListener {
	final PhotoChooseAdapter owner;
	final PhotoChooseHolder holder;
	PhotoChooseTouchListener(PhotoChooseAdapter owner,PhotoChooseHolder holder){
		this.owner = owner;
		this.holder = holder;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.selectedUris.size() == owner.maxCount
				&& !holder.checkBox.isChecked()) {
			ToastUtil.showDefault(v.getContext(), "不能超过" + owner.maxCount + "张!");
			return true;
		}
		return false;
	}
}

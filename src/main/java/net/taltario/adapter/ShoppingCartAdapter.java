/*
 * Drives the shopping cart list and its checkout summary. In normal mode, the checkbox toggles
 * whether an item is paid for and the row opens the product. In edit mode, the checkbox deletes
 * the item and a number chooser edits the quantity. Pending quantities live in buyNumbers and
 * excluded items in uncheckedIds, both keyed by productItemId. The host applies these through
 * handleAction, and updateSummary reports totals to the CartActionListener.
 */
package net.taltario.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.taltario.view.DefaultNumChooser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.taltario.R;
import net.taltario.model.ShoppingCartItemInfo;

/**
 * 购物车商品列表的适配器
 *
 */
public final class ShoppingCartAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    Context context;

    /**
     * 购物车商品数据
     */
    public List<ShoppingCartItemInfo> items;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;

    /**
     * 图片显示选项
     */
    private DisplayImageOptions displayOptions;

    /**
     * 购物车行为监听器
     */
    public CartActionListener actionListener;

    /**
     * 当前购物车是否处于编辑状态
     */
    public boolean editMode = false;

    /**
     * 取消结算的商品的ID
     */
    public List<Integer> uncheckedIds = new ArrayList<>();

    /**
     * 商品购买数量
     */
    public SparseIntArray buyNumbers = new SparseIntArray();

    /**
     * 当前准备删除的ID
     */
    int pendingRemoveId = 0;

    /**
     * The item list is held as passed and is changed in place by handleAction(2).
     */
    public ShoppingCartAdapter(Context context, List<ShoppingCartItemInfo> items,
                               ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    private ShoppingCartItemInfo itemAt(int pos) {
        return items.get(pos);
    }

    /**
     * 设置购物车的结算信息
     */
    public final void updateSummary() {
        if (actionListener != null) {
            // This count assumes uncheckedIds holds only ids present in items, which
            // handleAction(2) maintains; for example, 5 items with 2 unchecked gives 3.
            int buyNum = items.size() - uncheckedIds.size();
            boolean isAll = uncheckedIds.isEmpty();
            double total = 0;

            for (ShoppingCartItemInfo info : items) {
                if (!uncheckedIds.contains(info.productItemId)) {
                    // SparseIntArray.get returns 0 for a missing key, so an item with no recorded
                    // quantity falls back to its stored itemNumber.
                    Integer number = buyNumbers.get(info.productItemId);
                    if (number == null || number == 0) {
                        number = info.itemNumber;
                    }
                    // Example: 9.99 × 2 plus 5.5 × 1 is 25.48. The rounding below multiplies by
                    // 100, rounds to 2548 and divides back, giving "25.48"; a whole total prints
                    // as "10.0".
                    total += Double.valueOf(info.price) * number;
                }
            }

            // 总额保留两位小数
            actionListener.onSummaryChanged(isAll, "" + Math.round(total * 100.0) / 100.0, buyNum);
        }
    }

    /**
     * 对删除或者编辑操作进行处理
     *
     * @param reason 处理类型
     */
    public final void handleAction(int reason) {
        // 修改数量
        if (reason == 1) {
            // 更新购物车中商品的数量
            for (ShoppingCartItemInfo info : items) {
                // Reason 1 commits edited quantities; an item without a recorded value keeps its
                // own itemNumber.
                Integer number = buyNumbers.get(info.productItemId);
                if (number == null || number == 0) {
                    number = info.itemNumber;
                }
                info.itemNumber = number;
            }
            // Clearing makes later binds re-seed buyNumbers from the committed itemNumber.
            buyNumbers.clear();
            // 删除
        } else if (reason == 2) {
            // 更新购物车中的商品数据
            for (ShoppingCartItemInfo info : items) {
                // Only the first matching item is removed. The loop stops right after the removal
                // because iterating on over a list changed by remove can throw
                // ConcurrentModificationException.
                if (info.productItemId == pendingRemoveId) {
                    items.remove(info);
                    break;
                }
            }
            // 移除该商品的结算状态和购买数量
            uncheckedIds.remove((Integer) pendingRemoveId);
            // The id's checkout exclusion and pending quantity are dropped too, so the summary
            // count stays consistent.
            buyNumbers.delete(pendingRemoveId);
        }
        // Every reason, including values other than 1 and 2, ends with a list refresh and a new
        // summary.
        notifyDataSetChanged();
        updateSummary();
    }

    public final String joinProductIds() {
        // Builds a semicolon-terminated list of checked ids, such as "3;7;". The string is empty
        // when every item is unchecked or the cart is empty.
        StringBuffer buffer = new StringBuffer();

        for (ShoppingCartItemInfo info : items) {
            if (!uncheckedIds.contains(info.productItemId)) {
                buffer.append(info.productItemId + ";");
            }
        }

        return buffer.toString();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return itemAt(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return 0;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        // 购物车商品数据
        ShoppingCartItemInfo info = itemAt(pos);

        // 商品项的视图持有类
        CartViewHolder viewHolder;
        // A row is inflated when nothing is recycled or when the recycled view has no holder tag.
        if (view == null || (view != null && view.getTag() == null)) {
            // 填充商品的视图
            view = LayoutInflater.from(context).inflate(R.layout.shopmall_shopping_car_item, null);

            // 商品视图持有类，并保存视图
            viewHolder = new CartViewHolder(this);
            viewHolder.rowLayout = view.findViewById(R.id.shopmall_shopping_car_product_ly);
            viewHolder.checkBox = view.findViewById(R.id.shopmall_shopping_car_product_check);
            viewHolder.image = (ImageView) view.findViewById(R.id.shopmall_shopping_car_product_img);
            viewHolder.nameView = (TextView) view.findViewById(R.id.shopmall_shopping_car_product_name);
            viewHolder.priceView = (TextView) view.findViewById(R.id.shopmall_shopping_car_product_price);
            viewHolder.buyNumView = (TextView) view.findViewById(R.id.shopmall_shopping_car_product_buy_num);
            viewHolder.numChooser = (DefaultNumChooser) view.findViewById(R.id.shopmall_shopping_car_product_choose_num);
        } else {
            viewHolder = (CartViewHolder) view.getTag();
        }

        // 显示商品图片
        imageLoader.displayImage(info.cover, viewHolder.image, displayOptions);

        // 显示商品的名称
        viewHolder.nameView.setText(info.productName);

        // 商品的价格
        viewHolder.priceView.setText(context.getString(R.string.shopmall_product_price, info.price));

        // 设置数字控件不能编辑
        viewHolder.numChooser.numberEdit.setEnabled(false);

        // 当前商品在购物车中显示的数量
        Integer productNum = buyNumbers.get(info.productItemId);
        // A zero means no quantity is recorded yet, so the stored itemNumber is shown and written
        // into buyNumbers for updateSummary and later binds. Otherwise the pending edited value is
        // shown.
        if (productNum == null || productNum == 0) {
            viewHolder.buyNumView.setText(context.getString(R.string.shopmall_product_buy_num, info.itemNumber)
                    + " " + context.getString(R.string.shopmall_product_buy_measure, info.measure));
            viewHolder.numChooser.setValue(info.itemNumber);
            buyNumbers.put(info.productItemId, info.itemNumber);
        } else {
            viewHolder.buyNumView.setText(context.getString(R.string.shopmall_product_buy_num, productNum)
                    + " " + context.getString(R.string.shopmall_product_buy_measure, info.measure));
            viewHolder.numChooser.setValue(productNum);
        }

        // 判断当前是否可以编辑
        if (editMode) {
            // Edit mode shows the chooser instead of the quantity text; the check state is
            // refreshed only in normal mode.
            viewHolder.checkBox.setBackgroundResource(R.drawable.big_deleted);
            viewHolder.buyNumView.setVisibility(View.GONE);
            viewHolder.numChooser.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.shopmall_shopping_car_item_selector);
            // 不处于编辑状态,当前商品是否需要结算
            if (uncheckedIds.contains(info.productItemId)) {
                viewHolder.checkBox.setSelected(false);
            } else {
                viewHolder.checkBox.setSelected(true);
            }
            viewHolder.buyNumView.setVisibility(View.VISIBLE);
            viewHolder.numChooser.setVisibility(View.GONE);
        }

        // 判断不同状态下不同的监听器
        if (editMode) {
            // Listeners are replaced on each bind because the row may come from another item or
            // mode; in edit mode the row ignores taps.
            viewHolder.rowLayout.setOnClickListener(null);
            viewHolder.checkBox.setOnClickListener(new CartDeleteClickListener(this, info));

            // 限购数量和库存取两者中较小的一个
            int minValue = info.stockCount;
            // A limit of 0 or less means no limit; for example, stock 8 with limit 3 gives a
            // maximum of 3, and stock 8 with limit 0 gives 8.
            if (info.limitedBuyNumber > 0) {
                minValue = Math.min(info.limitedBuyNumber, info.stockCount);
            }
            viewHolder.numChooser.maxValue = minValue;
            viewHolder.numChooser.setListener(new CartNumberChangeListener(this, info));
        } else {
            viewHolder.rowLayout.setOnClickListener(new CartProductClickListener(this, info));
            viewHolder.checkBox.setOnClickListener(new CartCheckClickListener(this, info, viewHolder));
            // The hidden chooser loses its listener, so quantities are recorded only from edit
            // mode.
            viewHolder.numChooser.setListener(null);
        }

        // 保存商品的视图持有类
        view.setTag(viewHolder);

        return view;
    }
}

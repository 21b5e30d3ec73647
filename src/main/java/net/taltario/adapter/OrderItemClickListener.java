/*
 * Opens the product summary screen when a product inside an order is tapped, launching from the
 * adapter's activity with the item's productId and cover. Each inflated product view gets its own
 * instance.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.model.MallItemInfo;

/**
 * 订单信息中商品的点击事件
 */
final class OrderItemClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    final MallItemInfo item;

    OrderItemClickListener(OrderListAdapter adapter, MallItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ProductSummaryActivity.launch(adapter.activity, item.productId, item.cover);
    }
}

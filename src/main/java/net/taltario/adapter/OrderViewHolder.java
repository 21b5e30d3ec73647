package net.taltario.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单视图的持有者
 */
final class OrderViewHolder {

    final OrderListAdapter adapter;

    /**
     * 当前订单的头部
     */
    View orderHead;

    /**
     * 订单编号
     */
    TextView orderTitle;

    /**
     * 订单状态
     */
    TextView statusView;

    /**
     * 订单商品总件数
     */
    TextView itemCountView;

    /**
     * 支付金额
     */
    TextView payView;

    /**
     * 订单操作
     */
    View actionRow;

    /**
     * 删除订单按钮
     */
    TextView deleteButton;

    /**
     * 支付订单按钮
     */
    TextView payButton;

    /**
     * 订单内小项的条目
     */
    LinearLayout itemsLayout;

    /**
     * Stored as the row's tag so getView finds each view only once, at inflation.
     */
    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Binds user orders to rows that show the order number, status, pay amount, total item count and
 * one child view per product, with dividers between products. The adapter is its own click
 * listener. Taps on the order head, the delete or cancel button and the pay button become Messages
 * sent to the supplied WeakHandler, each carrying the order bean stored in the clicked view's tag.
 * The status text, compared with string resources, decides which buttons show and what the delete
 * button says, and onClick later reads that label back.
 */
package net.taltario.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.WeakHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.taltario.R;
import net.taltario.model.MallItemInfo;
import net.taltario.model.UserOrderBean;

public final class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Created once from the activity and reused for rows and product child views.
     */
    private LayoutInflater inflater;

    /**
     * 上下文
     */
    Activity activity;

    /**
     * 订单信息
     */
    private List<UserOrderBean> orders;

    private WeakHandler handler;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;

    /**
     * 图片显示选项
     */
    private DisplayImageOptions displayOptions;

    public OrderListAdapter(Activity activity, List<UserOrderBean> orders, WeakHandler handler, ImageLoader imageLoader,
                            DisplayImageOptions options) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.orders = orders;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    /**
     * Status checks compare the bean's strings with these resource strings.
     */
    private String resString(int id) {
        return activity.getResources().getString(id);
    }

    @Override
    public final int getCount() {
        // A null or empty list gives zero rows.
        if (orders != null && orders.size() != 0) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int pos) {
        return orders.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Unlike the other adapters in this package, the id here is the position.
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        UserOrderBean bean = orders.get(pos);
        OrderViewHolder viewHolder;
        // Only a null view leads to inflation; any recycled view is assumed to carry the
        // OrderViewHolder tag set when it was inflated.
        if (view == null) {
            viewHolder = new OrderViewHolder(this);
            view = inflater.inflate(R.layout.adapter_user_order_all, null);
            // 订单头部
            viewHolder.orderHead = view.findViewById(R.id.tv_order_head);
            // 订单编号
            viewHolder.orderTitle = (TextView) view.findViewById(R.id.tv_orderTitle);
            // 订单状态
            viewHolder.statusView = (TextView) view.findViewById(R.id.tvState);
            // 总件小计
            viewHolder.itemCountView = (TextView) view.findViewById(R.id.tvOrderShippingFee);
            // 支付金额
            viewHolder.payView = (TextView) view.findViewById(R.id.tvFactPay);
            // 订单操作区域
            viewHolder.actionRow = view.findViewById(R.id.order_action_btn);
            // 删除订单按钮
            viewHolder.deleteButton = (TextView) view.findViewById(R.id.btn_DelteOrder);
            // 支付订单按钮
            viewHolder.payButton = (TextView) view.findViewById(R.id.btn_PayOrder);
            // 订单内小项的条目
            viewHolder.itemsLayout = (LinearLayout) view.findViewById(R.id.llOrderInfo);

            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) view.getTag();
        }

        // 订单编号
        viewHolder.orderTitle.setText(bean.orderSn);

        // 订单状态
        viewHolder.statusView.setText(bean.orderStatus);
        // The colour is reset to green on each bind because a recycled row may still have the
        // closed-order colour.
        viewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.global_bg_color_green));

        // 显示删除,支付操作按钮
        viewHolder.actionRow.setVisibility(View.VISIBLE);

        // The action row and delete button are made visible on every bind so that a row reused
        // from a hidden-button order is restored; the branches below hide what the status does not
        // use.
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        // Unpaid orders show the cancel label and a pay button tagged with this order; onClick
        // then sees the cancel label and sends code 12.
        if (bean.orderStatus.equals(resString(R.string.user_order_unpay))) {
            viewHolder.deleteButton.setText(resString(R.string.user_order_cancel_order));
            viewHolder.payButton.setVisibility(View.VISIBLE);
            viewHolder.payButton.setTag(bean);
            viewHolder.payButton.setOnClickListener(this);
        } else if (bean.orderStatus.equals(resString(R.string.user_order_trading_close))
                || bean.orderStatus.equals(resString(R.string.user_order_trading_finish))
                || bean.orderStatus.equals(resString(R.string.user_order_trading_out_of_date))) {
            viewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.shopmall_product_limit_tip));
            viewHolder.deleteButton.setText(resString(R.string.user_order_order_delete));
            viewHolder.payButton.setVisibility(View.GONE);
        } else {
            // Any other status hides the whole action row.
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.actionRow.setVisibility(View.GONE);
        }
        // The tag and listener are set even when the button is hidden, so the tag always holds the
        // current order.
        viewHolder.deleteButton.setTag(bean);
        viewHolder.deleteButton.setOnClickListener(this);

        // 显示订单的支付金额
        viewHolder.payView.setText(activity.getString(R.string.shopmall_product_price, bean.payFee));

        List<MallItemInfo> orderItems = bean.orderItems;
        // sum totals itemNumber over the order's products and stays 0 when there are none.
        int sum = 0;
        // Old item rows from a reused view are removed before the current order's items are added,
        // also when this order has none.
        // 保证没有多余的view
        viewHolder.itemsLayout.removeAllViews();
        if (orderItems != null && orderItems.size() > 0) {
            // 向条目中添加view
            // 加载小条目的布局文件

            for (int i= 0; i < orderItems.size(); i++) {
                MallItemInfo info = orderItems.get(i);
                // The parent is passed only so the XML root's layout attributes are read;
                // attachToRoot false keeps the view out of the list until it is added to
                // itemsLayout.
                View itemView = inflater.inflate(R.layout.adapter_order_all_child_item, parent, false);
                // 显示图片
                imageLoader.displayImage(info.cover, (ImageView) itemView.findViewById(R.id.ivOrderIcon), displayOptions);
                // 商品名
                ((TextView) itemView.findViewById(R.id.tvGoodName)).setText(info.productName);
                // 商品容量
                ((TextView) itemView.findViewById(R.id.tvContain)).setText(
                        activity.getResources().getString(R.string.user_order_capatal_classfy) + ":" + info.measure);
                // 商品单价
                ((TextView) itemView.findViewById(R.id.tvUnit)).setText(
                        activity.getString(R.string.shopmall_product_price, info.price));
                // 商品数量
                ((TextView) itemView.findViewById(R.id.tvNum)).setText(
                        activity.getString(R.string.shopmall_product_buy_num, info.itemNumber));
                sum += orderItems.get(i).itemNumber;

                // 添加线条
                View lineView = new View(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int space = DensityUtil.dpToPx(activity, 20.0F);
                layoutParams.setMargins(space, 0, space, 0);
                lineView.setLayoutParams(layoutParams);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.gray_divider));

                itemView.setOnClickListener(new OrderItemClickListener(this, info));

                // Each product is followed by a divider; the last divider is removed after the
                // loop.
                viewHolder.itemsLayout.addView(itemView);
                viewHolder.itemsLayout.addView(lineView);
                viewHolder.itemsLayout.setOnClickListener(this);
            }
            // Dropping the trailing divider leaves dividers only between products. For example,
            // three products add six children, and index 5, the last divider, is removed, leaving
            // five.
            viewHolder.itemsLayout.removeViewAt(viewHolder.itemsLayout.getChildCount() - 1);
        }
        // The count text is a prefix, then sum, then a suffix; for example, items with counts 2
        // and 1 show 3.
        viewHolder.itemCountView.setText(resString(R.string.user_order_total_gong) + sum + resString(R.string.user_order_a_item));

        // 进入订单详情
        viewHolder.orderHead.setTag(bean);
        viewHolder.orderHead.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_order_head:
                Message msg = new Message();
                msg.what = 15;
                msg.obj = view.getTag();
                handler.sendMessage(msg);
                break;
            case R.id.btn_DelteOrder: // 取消或删除订单
                TextView textView = (TextView) view;
                Message delMsg = new Message();
                String delete = resString(R.string.user_order_cancel_order);
                delMsg.obj = view.getTag();
                int action;
                // The action comes from the button's current label, set in getView: the cancel
                // label gives 12, and any other label gives 13.
                if (textView.getText().toString().equals(delete)) {
                    action = 12;
                } else {
                    action = 13;
                }

                delMsg.what = action;
                handler.sendMessage(delMsg);
                break;
            case R.id.btn_PayOrder:
                Message payMsg = new Message();
                payMsg.what = 14;
                payMsg.obj = view.getTag();
                handler.sendMessage(payMsg);
                break;
        }

    }
}

/*
 * Holds one cart row's views, looked up once at inflation and kept in the row's tag. In normal
 * mode buyNumView shows the quantity and numChooser is hidden; edit mode swaps them and turns
 * checkBox into a delete icon.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.taltario.view.DefaultNumChooser;

/**
 * 购物车商品列表的视图持有者
 *
 */
public final class CartViewHolder {

    final ShoppingCartAdapter adapter;

    /**
     * 视图区域
     */
    public View rowLayout;

    /**
     * 显示商品选中状态
     */
    public View checkBox;

    /**
     * 商品图片
     */
    public ImageView image;

    /**
     * 商品名称
     */
    public TextView nameView;

    /**
     * 商品价格
     */
    public TextView priceView;

    /**
     * 商品购买数量
     */
    public TextView buyNumView;

    /**
     * 商品购买数量选择控件
     */
    public DefaultNumChooser numChooser;

    public CartViewHolder(ShoppingCartAdapter adapter) {
        this.adapter = adapter;
    }
}

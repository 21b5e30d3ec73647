package net.taltario.adapter;

/**
 * Implemented by the host. The adapter skips every call when no listener is set.
 */
public interface CartActionListener {
    /**
     * 请求删除商品
     *
     * @param id 准备删除的商品ID
     */
    void onItemDelete(int id);

    /**
     * 购物车结算信息变更
     *
     * @param isAll  是否全选状态
     * @param total  购物车结算总额
     * @param amount 结算商品总数
     */
    void onSummaryChanged(boolean isAll, String total, int amount);
}

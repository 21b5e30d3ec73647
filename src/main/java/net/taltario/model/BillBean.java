/*
 * Plain holder for one month's bills; all amounts are doubles exactly as the server sends them.
 */
package net.taltario.model;

import java.util.ArrayList;

/**
 * The bills of one month with their totals.
 */
public class BillBean {
	public boolean isNeedPay;
	public double totalMoney;
	public double needPayMoney;
	public ArrayList<BillItemBean> bills;
}

/*
 * Serializable holder for one bill. Money fields are doubles, the readings and count are ints, and
 * both period bounds stay the server's text.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * One bill. Metered bills (water, electricity, gas) also carry their unit, readings and usage.
 */
public class BillItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String billStatus;
	public double total;
	/** The fee of this period. */
	public double moneyOne;
	public double oldArrears;
	public double damage;
	public String billStartTime;
	public String billEndTime;
	public String unit;
	public int count;
	public int preReadings;
	public int readings;
	public double price;
}

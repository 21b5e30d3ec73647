/*
 * Holds one year's bill months; compareTo returns other.year minus year, so the larger year sorts
 * earlier.
 */
package net.taltario.model;

import java.util.List;

/**
 * A year and the months of it that have bills. Sorted with the latest year first.
 */
public class BillDate implements Comparable<BillDate> {
	public int year;
	public List<Integer> months;

	@Override
	public int compareTo(BillDate other) {
		return other.year - year;
	}
}

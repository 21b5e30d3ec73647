/*
 * Gson and Serializable holder for one shipping address, with an ordering for sorting address
 * lists.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * A shipping address of the user. Sorted with the default address first, then by id.
 */
public class AddressInfo implements Serializable, Comparable<AddressInfo> {
	private static final long serialVersionUID = 1L;

	/** 0 for an address not yet saved. */
	public int id;
	public String consignee;
	public String phone;
	public String zipcode;
	public String address;
	/** 1 for the default address, 0 otherwise. */
	public int isDefault;
	public String email;
	public int province;
	public int city;
	public int district;

	@Override
	public int compareTo(AddressInfo other) {
		if (isDefault != other.isDefault) {
			// Higher isDefault sorts earlier: a default address (1) against a non-default one (0)
			// gives 0 - 1 = -1, so the default comes first.
			return other.isDefault - isDefault;
		}
		// Compares ids without subtracting them; ids 3 and 7 give -1, and equal ids give 0.
		return id < other.id ? -1 : (id == other.id ? 0 : 1);
	}
}

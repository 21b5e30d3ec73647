/*
 * Serializable leaf of the building tree, holding a room's numeric id and its number text.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * One room; its id is what home completion sends.
 */
public class HouseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String houseNumber;
}

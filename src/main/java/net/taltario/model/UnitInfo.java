/*
 * Serializable middle node of the building tree, sitting between BuildInfo and the HouseInfo
 * rooms.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One unit of a building with its rooms.
 */
public class UnitInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String unit;
	public ArrayList<HouseInfo> houseNumbers;
}

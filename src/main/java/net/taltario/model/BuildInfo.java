/*
 * Serializable node of the period, building, unit and room tree that home completion walks.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One building with its units.
 */
public class BuildInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String build;
	public ArrayList<UnitInfo> units;
}

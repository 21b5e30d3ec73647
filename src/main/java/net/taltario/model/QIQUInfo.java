/*
 * Serializable root of the period, building, unit and room tree; each period holds its BuildInfo
 * entries.
 */
package net.taltario.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One building period of a community with its buildings.
 */
public class QIQUInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String period;
	public ArrayList<BuildInfo> builds;
}

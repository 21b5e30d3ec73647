/*
 * Plain Gson holder pairing a city's numeric id with its name.
 */
package net.taltario.model;

/**
 * An open city that home completion can start from.
 */
public class CityInfo {
	public int cityId;
	public String name;
}

/*
 * Plain holder for one community's id, name and street address.
 */
package net.taltario.model;

/**
 * A community of a city.
 */
public class CommunityInfo {
	public int id;
	public String name;
	public String address;
}

/*
 * Serializable user profile that can be refreshed in place with updateUserinfo, so code holding
 * this object sees the new values without swapping references.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it (login reply, profile completion). userType "GENERAL"
 * is a user whose community is not yet verified; gender 1 is male, 2 the other.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int userId;
	public String nickname;
	public int gender;
	public String birthday;
	public String email;
	public String microblog;
	public String qq;
	public String signature;
	public String icon;
	public String userType;
	public int provinceId;
	public String provinceName;
	public int cityId;
	public String cityName;
	public int communityId;
	public String communityName;
	public String residentDesc;
	public AddressInfo defaultAddressInfo;

	/** Copies every field of the other info into this one. */
	public void updateUserinfo(UserInfo other) {
		// Copies references: defaultAddressInfo becomes the same object as other's, so later
		// changes to that address show up in both.
		userId = other.userId;
		nickname = other.nickname;
		gender = other.gender;
		birthday = other.birthday;
		email = other.email;
		microblog = other.microblog;
		qq = other.qq;
		signature = other.signature;
		icon = other.icon;
		userType = other.userType;
		provinceId = other.provinceId;
		provinceName = other.provinceName;
		cityId = other.cityId;
		cityName = other.cityName;
		communityId = other.communityId;
		communityName = other.communityName;
		residentDesc = other.residentDesc;
		// Every field is copied, nulls included, so a sparse reply blanks fields here; a field
		// added to the class must also be added to this list.
		defaultAddressInfo = other.defaultAddressInfo;
	}
}

/*
 * Base class of the user-service replies. All three checks compare status with fixed words, so a
 * null or unknown status makes each of them false.
 */
package net.taltario.protocol;

import java.io.Serializable;

/**
 * Reply of the user service: a status word and a message; the payload of each reply sits under
 * data in its subclass.
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String SUCCESS = "SUCCESS";
	public static final String NOT_LOGIN = "NOT_LOGIN";
	public static final String NOT_RESIDENT = "NOT_RESIDENT";

	public String status;
	public String message;

	/**
	 * equals is called on the constant, so a missing status gives false instead of throwing.
	 */
	public boolean isSuccess() {
		return SUCCESS.equals(status);
	}

	public boolean isLogout() {
		return NOT_LOGIN.equals(status);
	}

	public boolean isNotResident() {
		return NOT_RESIDENT.equals(status);
	}
}

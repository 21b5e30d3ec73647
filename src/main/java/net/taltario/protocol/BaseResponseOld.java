/*
 * Base class of the mall-service replies. success defaults to false, so a reply without it counts
 * as failed, and isCityNotOpen looks only at errorCode.
 */
package net.taltario.protocol;

import java.io.Serializable;

/**
 * Reply of the mall service: a success flag with an error code and message; the payload fields
 * sit at the top level of each subclass.
 */
public class BaseResponseOld implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String CITY_NOT_OPEN = "CITY_NOT_OPEN";

	public boolean success;
	public String errorCode;
	public String errorMsg;

	public boolean isSuccess() {
		return success;
	}

	public boolean isCityNotOpen() {
		return CITY_NOT_OPEN.equals(errorCode);
	}
}

/*
 * Serializable Gson holder; booleans default to false, so a reply missing isLatest reads as
 * outdated and one missing isForceUpdate as optional.
 */
package net.taltario.model;

import java.io.Serializable;

/**
 * The newest app version as the server reports it: whether the running one is current, whether the
 * update is forced, where to download it and what it brings.
 */
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean isLatest;
	public boolean isForceUpdate;
	public String appLink;
	public String description;
}

/*
 * Part of the stand-in backend (see StandInServer): the home tab, the neighbourhood feed, posts, likes, comments and uploads.
 */
package standin.server;

public final class FeedApi {
	private final StandInServer server;

	FeedApi(StandInServer server) {
		this.server = server;
	}
}

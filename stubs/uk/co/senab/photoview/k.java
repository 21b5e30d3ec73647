package uk.co.senab.photoview;

/**
 * Stand-in for the PhotoView library's tap listener (short name k): a() on a single tap.
 */
public interface k {
	void a();
}

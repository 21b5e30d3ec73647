/*
 * Holds the sampler's settings and results. collect appends a {type, count, time} triple under the
 * object's lock, and running is volatile so a stop set from another thread is seen.
 */
package com.quanerel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sampler driven by CollectorThread: while running, the thread records one sample of sampleType
 * every interval ms.
 */
public class Collector {
	public volatile boolean running;
	public int sampleType;
	public long interval = 1000L;
	/** Each sample as {type, count, time in ms}. */
	public final List<long[]> samples = new ArrayList<long[]>();

	public synchronized void collect(int type, int count, long time) {
		samples.add(new long[] { type, count, time });
	}
}

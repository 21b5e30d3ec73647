/*
 * Background loop that has the collector record one sample of its type at the current time, then
 * sleeps for its interval.
 */
package com.quanerel;

public final class CollectorThread extends Thread {
	private Collector collector;

	public CollectorThread(Collector collector) {
		this.collector = collector;
	}

	@Override
	public final void run() {
		try {
			// The flag is reread on each pass, so clearing it ends the loop after the current
			// sleep.
			while (collector.running) {
				collector.collect(collector.sampleType, 1,
						System.currentTimeMillis());
				try {
					Thread.sleep(collector.interval);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}
}

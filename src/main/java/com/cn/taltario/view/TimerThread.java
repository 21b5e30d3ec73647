/*
 * A thread that runs the given Runnable and carries a seconds count and a running flag alongside
 * its DefaultCalTimer.
 */
package com.cn.taltario.view;

final class TimerThread extends Thread {
    int seconds;
    final DefaultCalTimer timer;
    boolean running;

    public TimerThread(DefaultCalTimer defaultCalTimer, Runnable runnable, int seconds, boolean isRun) {
        super(runnable);
        this.timer = defaultCalTimer;
        this.seconds = seconds;
        this.running = isRun;
    }
}

/*
 * Counts down on a background thread in tenths of a second, posting each remaining count to the
 * timer's handler as a message's what value.
 */
package com.cn.taltario.view;

final class CalTimerRunnable implements Runnable {
    final DefaultCalTimer timer;

    CalTimerRunnable(DefaultCalTimer defaultCalTimer) {
        this.timer = defaultCalTimer;
    }

    @Override
    public final void run() {
        // For 3 seconds this sends 30, 29, ..., 0, which is 31 messages about 100 ms apart, unless
        // running turns false first.
        int times = timer.countDownThread.seconds * 10;
        while (times >= 0 && timer.countDownThread.running) {
            try {
                timer.handler.sendEmptyMessage(times);
                times--;
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A final 0 is sent however the loop ended, including an early stop through running.
        timer.handler.sendEmptyMessage(0);
    }
}

/*
 * Timer task that posts a tick to the countdown handler of the register screen and cancels its
 * Timer once the shared counter reads zero.
 */
package net.taltario.activity.user;

import java.util.Timer;
import java.util.TimerTask;

final class RegisterCountdownTask extends TimerTask {

    final UserRegisterActivity activity;

    final Timer timer;

    RegisterCountdownTask(final UserRegisterActivity activity, final Timer timer) {
        super();
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public final void run() {
        activity.countdownHandler.sendEmptyMessage(1);
        // The tick is posted before this check, so the run that sees zero still sends its tick
        // before the timer stops.
        if (activity.countdownSeconds == 0) {
            timer.cancel();
        }
    }
}

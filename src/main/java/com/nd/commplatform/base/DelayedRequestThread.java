/*
 * Waits 2000 ms on its own thread, then calls sendRegister on the owning RegisterRequest; if
 * interrupted, it prints the trace and never sends.
 */
package com.nd.commplatform.base;

final class DelayedRequestThread extends Thread {
    final RegisterRequest owner;

    DelayedRequestThread(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        super.run();
        try {
            sleep(2000L);
            this.owner.sendRegister();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

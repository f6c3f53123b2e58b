package net.tellefen.qs.fragment;

/**
 * Re-enables the nearby screen's greet group view after a greet request error. It is posted with
 * runOnUiThread so the view is changed on the main thread.
 */
class GreetErrorEnableRunnable implements Runnable {
    final NearGreetResponseListener owner;

    GreetErrorEnableRunnable(NearGreetResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.greetThread.fragment.greetGroupView.setEnabled(true);
    }
}

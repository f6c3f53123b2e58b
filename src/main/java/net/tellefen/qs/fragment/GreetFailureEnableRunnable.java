package net.tellefen.qs.fragment;

/**
 * Re-enables the greet group view after the server reports a greet failure. It is run on the main
 * thread through runOnUiThread.
 */
class GreetFailureEnableRunnable implements Runnable {
    final NearGreetResponseListener owner;

    GreetFailureEnableRunnable(NearGreetResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.greetThread.fragment.greetGroupView.setEnabled(true);
    }
}

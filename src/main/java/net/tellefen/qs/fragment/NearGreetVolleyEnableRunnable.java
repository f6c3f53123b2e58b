package net.tellefen.qs.fragment;

/**
 * Re-enables the greet group view on the UI thread after a Volley error during a batch greeting.
 */
class NearGreetVolleyEnableRunnable implements Runnable {
    final NearGreetVolleyErrorListener owner;

    NearGreetVolleyEnableRunnable(NearGreetVolleyErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.fragment.greetGroupView.setEnabled(true);
    }
}

/*
 * Background thread that waits one second. If the host activity still exists and is not finishing,
 * it posts LetterDelayRunnable to the UI thread.
 */
package net.tellefen.qs.fragment;

class LetterDelayThread extends Thread {

    final LetterFragment fragment;

    LetterDelayThread(LetterFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        super.run();
        try {
            sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the refresh check still follows.
            e.printStackTrace();
        }

        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.getActivity().runOnUiThread(new LetterDelayRunnable(this));
    }
}

package net.tellefen.qs.fragment;

/**
 * Wraps the fragment's refreshRelations call in a Runnable so it can be posted or scheduled.
 */
class LetterPrivateRefreshTask implements Runnable {
    final Letter_Private_Fragment fragment;

    LetterPrivateRefreshTask(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshRelations();
    }
}

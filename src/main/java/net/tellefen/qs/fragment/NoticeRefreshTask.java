package net.tellefen.qs.fragment;

class NoticeRefreshTask implements Runnable {
    final Letter_Notice_Fragment fragment;


    NoticeRefreshTask(Letter_Notice_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.showNotices();
    }
}

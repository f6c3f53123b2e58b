package net.tellefen.qs.fragment;

class DismissDialogTask implements Runnable {
    final Letter_Private_Fragment fragment;


    DismissDialogTask(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
    }
}

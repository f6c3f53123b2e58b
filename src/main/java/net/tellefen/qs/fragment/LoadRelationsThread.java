package net.tellefen.qs.fragment;

class LoadRelationsThread extends Thread {
    final Letter_Private_Fragment fragment;


    LoadRelationsThread(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new LoadRelationsTask(this));
    }
}

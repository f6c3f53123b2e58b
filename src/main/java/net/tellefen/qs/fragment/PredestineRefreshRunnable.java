package net.tellefen.qs.fragment;

class PredestineRefreshRunnable implements Runnable {
	final PredestineFragment fragment;
	final boolean refresh;
	PredestineRefreshRunnable(PredestineFragment fragment, boolean refresh){
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void run() {
		// May run off the UI thread; it posts only while getActivity() is non-null, and the refresh flag is
		// passed along.
		android.support.v4.app.FragmentActivity activity = fragment.getActivity();
		if(activity != null) {
			activity.runOnUiThread(new PredestineRefreshDoneRunnable(this));				
		}			
	}

}

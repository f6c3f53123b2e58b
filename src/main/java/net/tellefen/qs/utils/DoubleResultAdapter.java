/*
 * Forwards each call of a to the stored ProgressListener, passing only the double to onProgress
 * and ignoring the string argument.
 */
package net.tellefen.qs.utils;

class DoubleResultAdapter implements com.e.a.c.m {
	final FileUploader owner;
	final FileUploader.ProgressListener listener;

	DoubleResultAdapter(FileUploader paramFileUploader, FileUploader.ProgressListener paramProgressListener) {
		this.owner = paramFileUploader;
		this.listener = paramProgressListener;
	}

	@Override
	public void a(String paramString, double paramDouble) {
		this.listener.onProgress(paramDouble);
	}
}

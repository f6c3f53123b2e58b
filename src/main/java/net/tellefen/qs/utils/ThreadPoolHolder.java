/*
 * Holds one process-wide fixed pool of 15 worker threads, created when the class loads.
 * getExecutor is static, so callers can reach the pool without calling getInstance.
 */
package net.tellefen.qs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {
	private ThreadPoolHolder(){}
	private static ThreadPoolHolder instance = null;
	private static ExecutorService executor = Executors.newFixedThreadPool(15);
	public static ThreadPoolHolder getInstance(){
		if(instance == null){
			instance = new ThreadPoolHolder();
		}
		return instance;
	}
	public static ExecutorService getExecutor(){
		return executor;
	}
}

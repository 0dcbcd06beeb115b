/*
 * Holds one lazily created thread pool with one thread per available processor and runs queued
 * background Runnables on it.
 */
package com.lanvolin.my3dlauncher.speedup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalysisPoolManager {

	
	private static AnalysisPoolManager manager;
	
	private ExecutorService service;
	
	private AnalysisPoolManager() {
		 service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	}
	
	public static AnalysisPoolManager getInstance() {
		 AnalysisPoolManager m;
		if (manager != null) {
			m = manager;
		}else{
			 m = new AnalysisPoolManager();
			 manager = m;
		}
		return m;
	}
	
	/**
	 * Queues the runnable on the shared pool, where a worker thread runs it later.
	 */
	public void addTask(Runnable runnable) {
		service.execute(runnable);
	}
}

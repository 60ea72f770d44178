/*
 * Runs a queue-driven worker on an executor supplied by the caller. Subclasses build the task in
 * createAdsDataTask, and producers call addData on it. The task's run loop takes each item, passes
 * it to process and then pauses 200 ms before the next one. The loop blocks while the queue is
 * empty and ends once stopData sets the stop flag and queues an item to wake it.
 */
package me.velmevex.unpalibrary.implement.advertisement.task;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import me.velmevex.unpalibrary.implement.UserLog;

public abstract class AdsDataWorker<DATA> {

	private static final int DATA_THREAD_DELAY_MILLIS = 200;

	private static final String TAG = "AdsDataWorker";

	private Context context = null;
	private ExecutorService executor = null;
	private AdsDataTask<DATA> task = null;
	
	/**
	 * createAdsDataTask is called from this constructor, so a subclass override runs before the
	 * subclass's own fields are initialised.
	 */
	public AdsDataWorker(Context context, ExecutorService executor) {
		this.context = context;
		this.executor = executor;

		task = createAdsDataTask();
	}
	
	protected Context getContext() {
		return context;
	}

	protected AdsDataTask<DATA> getAdsDataTask() {
		return task;
	}
	
	public void stop() {}
	
	/**
	 * Does nothing if the executor or the task is null; each call submits the same task again.
	 */
	public void start() {
		if(executor != null && task != null) {
			executor.execute(task);
		}
	}
	
	public abstract AdsDataTask<DATA> createAdsDataTask();
	
	public static abstract class AdsDataTask<DATA> implements Runnable {

		private BlockingQueue<DATA> dataList = null;
		private boolean isStop = false;

		public AdsDataTask() {
			dataList = new LinkedBlockingQueue<DATA>();

			isStop = false;
		}

		public void addData(DATA data) {
			synchronized (this) {
				try {
					dataList.put(data);
				}catch(InterruptedException e) {
					
				}catch(Exception e) {
					UserLog.w(TAG, "[ADS] add data error", e);
				}
			}
		}
		
		/**
		 * The extra item wakes a take that is blocked on an empty queue; it is never processed,
		 * because the flag is checked right after take returns, and items still queued are
		 * dropped.
		 */
		public void stopData(DATA data) {
			synchronized (this) {
				isStop = true;
				
				try {
					dataList.put(data);
				}catch(InterruptedException e) {
					
				}catch(Exception e) {
					UserLog.w(TAG, "[ADS] stop data error", e);
				}
			}
		}
		
		public void run() {

			while(!isStop) {
				DATA data = null;
			
				try {
					// If take is interrupted, data stays null, and unless the loop was stopped,
					// null is passed to process.
					data = dataList.take();
				}catch(InterruptedException e) {
					
				}catch(Exception e) {
					UserLog.w(TAG, "[ADS] ads data thread take error", e);
				}
				
				if(isStop) {
					UserLog.d(TAG, "[ADS] thread was stop");
					break;
				}

				try {
					process(data);
				}catch(Exception e) {
					UserLog.w(TAG, "[ADS] ads data thread process error", e);
				}
				
				//처리 간 딜레이
				synchronized (this) {
					try {
						wait(DATA_THREAD_DELAY_MILLIS);
					}catch(InterruptedException e) {
						
					}catch(Exception e) {
						UserLog.w(TAG, "[ADS] ads data thread wait error", e);
					}
				}
			}
		}

		public abstract void init();
		public abstract void process(DATA data);
	}
}

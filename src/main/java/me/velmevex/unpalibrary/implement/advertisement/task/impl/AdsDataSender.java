/*
 * Reports batches of advertisement view records to the server through AdvertisementManager, using
 * the task machinery of AdsDataWorker. sendDataList hands a batch to the task from getAdsDataTask.
 * DataSenderTask, which createAdsDataTask supplies, makes the request in process. Each attempted
 * send is reported to the optional EventListener set through setEventListener.
 */
package me.velmevex.unpalibrary.implement.advertisement.task.impl;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.request.RequestExposureAdvertisements;
import me.velmevex.library.sns.ad.request.RequestSeeAdvertisement;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.task.AdsDataWorker;
import me.velmevex.unpalibrary.implement.advertisement.task.iface.IDataSender;

public class AdsDataSender extends AdsDataWorker<List<RequestSeeAdvertisement>> implements IDataSender {
	private static final String TAG = "AdsDataSender";

	public AdsDataSender(Context context, ExecutorService executorService)
	{
		super(context, executorService);

		init();
	}

	@Override
	public AdsDataTask<List<RequestSeeAdvertisement>> createAdsDataTask()
	{
		return new DataSenderTask();
	}

	public void setEventListener(EventListener listener)
	{
		this.eventListener = listener;
	}

	/**
	 * When no task is available, the batch is reported as failed right away, with the same list
	 * object. Any other exception is logged and swallowed, so callers never see a throw from here.
	 */
	@Override
	public void sendDataList(List<RequestSeeAdvertisement> dataList) {
		try {
			AdsDataTask<List<RequestSeeAdvertisement>> task = getAdsDataTask();
			if(task == null)
			{
				UserLog.d(TAG, "[ADS] send data error, task is empty");
				if(this.eventListener != null)
					this.eventListener.OnDataSendResult(false, dataList);
				return;
			}

			UserLog.d(TAG, "[ADS] add data for send");
			task.addData(dataList);

		}catch(Exception ex) {
			UserLog.e(TAG, "[ADS] send data list error", ex);
		}
	}

	private void init()
	{
	}

	/**
	 * Sends one batch per process call. A null or empty batch returns early without notifying the
	 * listener, so listeners only hear about batches that were attempted.
	 */
	class DataSenderTask extends AdsDataTask<List<RequestSeeAdvertisement>> {
		@Override
		public void init() {
		}

		@Override
		public void process(List<RequestSeeAdvertisement> data) {
			if(data == null || data.isEmpty())
			{
				UserLog.d(TAG, "[ADS] advertisement data list is empty");
				return;
			}

			// Stays false unless exposureAdvertisements returns true, so each caught exception
			// counts as a failed send.
			boolean success = false;
			try {
				UserLog.d(TAG, "[ADS] advertisement data list try to send");

				final Token token = BasicDataManager.getInstance().getToken();
				final String deviceUuid = BasicDataManager.getInstance().getDeviceId();

				final RequestExposureAdvertisements requestData = new RequestExposureAdvertisements();
				requestData.setDeviceUuid(deviceUuid);
				requestData.setList(data);

				success = AdvertisementManager.getInstance().exposureAdvertisements(token, requestData);
			}catch(NetworkErrorException ex) {
				UserLog.w(TAG, "[ADS] see advertisement NetworkErrorException error", ex);
			}catch(BadRequestException ex) {
				UserLog.w(TAG, "[ADS] see advertisement BadRequestException error", ex);
			}catch(NotFoundException ex) {
				UserLog.w(TAG, "[ADS] see advertisement NotFoundException error", ex);
			}catch(Exception ex) {
				UserLog.e(TAG, "[ADS] see advertisement error", ex);
			}finally {
				if(success)
				{
					UserLog.d(TAG, "[ADS] see advertisements success!!");
				}
				else
				{
					UserLog.d(TAG, "[ADS] see advertisements fail!!");
				}

				// Runs in finally, so the listener gets one result for the batch, with the list it
				// was given, whether the request succeeded, returned false or threw.
				if(eventListener != null)
				{
					eventListener.OnDataSendResult(success, data);
				}
			}
		}
	}

	/**
	 * Single listener used by both result paths; null turns notifications off, and
	 * setEventListener replaces any earlier listener.
	 */
	private EventListener eventListener = null;
	public interface EventListener
	{
		void OnDataSendResult(boolean success, List<RequestSeeAdvertisement> dataList);
	}
}

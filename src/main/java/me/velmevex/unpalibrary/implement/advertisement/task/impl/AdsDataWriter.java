/*
 * Buffers advertisement view records in memory and moves them to and from a cache file with one
 * JSON record per line. writeData passes each record to the task from getAdsDataTask;
 * DataWriterTask appends it in process to the shared list and reports the outcome to the optional
 * EventListener. getDataList snapshots that list and can empty it. saveDataListIntoCacheFile
 * appends records to the file, and getDataListFromCacheFile parses them back and can delete it.
 * getDataSize counts only the in-memory list, not the file.
 */
package me.velmevex.unpalibrary.implement.advertisement.task.impl;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import me.velmevex.library.sns.ad.request.RequestSeeAdvertisement;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.task.AdsDataWorker;
import me.velmevex.unpalibrary.implement.advertisement.task.iface.IDataWriter;

public class AdsDataWriter extends AdsDataWorker<RequestSeeAdvertisement> implements IDataWriter  {
	private static final String TAG = "AdsDataWriter";

	private static final String ADS_DIR_NAME = "ads";
	private static final String ADS_CACHE_FILE_NAME = "impression_data";

	/**
	 * Appended to by the task's process and read or cleared by getDataList and getDataSize;
	 * copy-on-write lets readers take consistent snapshots without locking while appends happen.
	 */
	private CopyOnWriteArrayList<RequestSeeAdvertisement> dataList = null;

	public AdsDataWriter(Context context, ExecutorService executorService)
	{
		super(context, executorService);

		this.dataList = new CopyOnWriteArrayList<>();

		init();
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public AdsDataTask<RequestSeeAdvertisement> createAdsDataTask()
	{
		return new DataWriterTask();
	}

	public void setEventListener(EventListener listener)
	{
		this.eventListener = listener;
	}



	/**
	 * A missing task is reported to the listener as a failed write, but a null record is only
	 * logged, with no notification; exceptions are logged, not rethrown.
	 */
	@Override
	public void writeData(RequestSeeAdvertisement data) {
		try {

			final AdsDataTask<RequestSeeAdvertisement> task = getAdsDataTask();
			if(task == null)
			{
				UserLog.d(TAG, "[ADS] write data error, task is empty..");
				if(this.eventListener != null)
					this.eventListener.OnDataWriteResult(false, data);

				return;
			}

			if(data == null)
			{
				UserLog.d(TAG, "[ADS] write data error, data is empty");
				return;
			}

			task.addData(data);

		}catch(Exception ex) {
			UserLog.e(TAG, "[ADS] write data error", ex);
		}
	}

	@Override
	public int getDataSize()
	{
		return this.dataList.size();
	}

	@Override
	public List<RequestSeeAdvertisement> getDataList(boolean clear) {
		try {
			// clone gives an independent copy, so clearing afterwards leaves the returned list
			// intact; e.g. with 3 buffered records and clear true, the caller gets those 3 and
			// getDataSize then returns 0.
			CopyOnWriteArrayList<RequestSeeAdvertisement> newDataList = (CopyOnWriteArrayList<RequestSeeAdvertisement>)this.dataList.clone();
			if(clear)
				this.dataList.clear();

			return newDataList;

		}catch(Exception ex) {
			UserLog.e(TAG, "[ADS] get data list error", ex);
		}

		return null;
	}

	/**
	 * Resolves <app cache dir>/ads/impression_data, creating the ads directory if needed; the file
	 * itself is not created here, and null comes back only if something throws.
	 */
	private File getCacheFile()
	{
		try {
			File cacheDir = new File(getContext().getCacheDir(), ADS_DIR_NAME);
			if(!cacheDir.exists()) {
				cacheDir.mkdirs();
				UserLog.d(TAG, "[ADS] cache dir is not exist, create directory");
			}

			File cacheFile = new File(cacheDir, ADS_CACHE_FILE_NAME);
			UserLog.d(TAG, "[ADS] get cache file success!! cacheFile : " + cacheFile.getAbsolutePath());
			return cacheFile;
		}catch(Exception ex){
			UserLog.e(TAG, "[ADS] init error", ex);
		}

		return null;
	}

	/**
	 * Reads the file line by line, each line one JSON record, ignoring unknown properties. A
	 * missing file or any read or parse error yields null, while an existing empty file yields an
	 * empty list.
	 */
	@Override
	public List<RequestSeeAdvertisement> getDataListFromCacheFile(boolean clear) {
		FileInputStream in = null;

		File cacheFile = getCacheFile();
		if(cacheFile == null)
			return null;

		try {
			List<RequestSeeAdvertisement> dataList = new ArrayList<>();

			in = new FileInputStream(cacheFile);

			InputStreamReader is = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(is);
			String line = null;
			// one JSON object per line
			while((line = reader.readLine()) != null){
				ObjectMapper mapper = new ObjectMapper();
				mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
				final RequestSeeAdvertisement data = mapper.readValue(line, RequestSeeAdvertisement.class);
				dataList.add(data);
			}

			return dataList;

		}catch(FileNotFoundException ex) {
			UserLog.w(TAG, "[ADS] get data list FileNotFoundException error", ex);
		}catch(IOException ex) {
			UserLog.e(TAG, "[ADS] get data list IOException error", ex);
		}catch(Exception ex) {
			UserLog.e(TAG, "[ADS] get data list error", ex);
		}finally{
			if(in != null)
			{
				try{
					in.close();
				}catch(IOException e) {
					UserLog.e(TAG, "[ADS] input stream close IOException error", e);
				}catch(Exception e) {
					UserLog.e(TAG, "[ADS] input stream close error", e);
				}
			}

			// Sits in finally, so with clear set the file is removed whether or not reading
			// succeeded, and the next read finds no file.
			try{
				if(clear && cacheFile.exists())
				{
					cacheFile.delete();
					UserLog.d(TAG, "[ADS] cache file delete success!!");
				}
			}catch(Exception ex) {
				UserLog.e(TAG, "[ADS] file delete error", ex);
			}
		}

		return null;
	}

	/**
	 * Opens the file in append mode, so repeated saves accumulate until getDataListFromCacheFile
	 * deletes it. A record that fails to serialize or write is logged and skipped, and the rest
	 * are still written.
	 */
	public void saveDataListIntoCacheFile(List<RequestSeeAdvertisement> dataList)
	{
		FileOutputStream out = null;

		File cacheFile = getCacheFile();
		if(cacheFile == null)
			return;

		try {
			out = new FileOutputStream(cacheFile, true);
		}catch(FileNotFoundException ex) {
			UserLog.w(TAG, "[ADS] create file output stream FileNotFoundException error", ex);
		}catch(Exception ex){
			UserLog.w(TAG, "[ADS] create file output stream error", ex);
		}

		if(out == null)
		{
			UserLog.d(TAG, "[ADS] cache file output stream error");
			return;
		}

		if(dataList == null || dataList.size() < 0)
		{
			UserLog.d(TAG, "[ADS] data is empty..");
			return;
		}

		for(RequestSeeAdvertisement data : dataList)
		{
			try {
				ObjectMapper mapper = new ObjectMapper();
				String dataString = mapper.writeValueAsString(data);
				// The trailing newline lets the reader split records with readLine; getBytes and
				// the reader's InputStreamReader both use the platform default charset.
				out.write((dataString + "\n").getBytes());
			}catch(IOException ex) {
				UserLog.w(TAG, "[ADS] data write IOException error", ex);
			}catch(Exception ex) {
				UserLog.w(TAG, "[ADS] data write error", ex);
			}
		}

		try {
			out.close();
		}catch(IOException ex) {
			UserLog.w(TAG, "[ADS] cache file close error", ex);
		}catch(Exception ex) {
			UserLog.w(TAG, "[ADS] stop error", ex);
		}
	}

	private void init()
	{

	}

	class DataWriterTask extends AdsDataTask<RequestSeeAdvertisement> {
		@Override
		public void init() {
		}

		/**
		 * Appends the record to the shared list, then notifies success. An Exception reports
		 * failure and returns, while any other Throwable reports failure and is rethrown. Listener
		 * exceptions are logged, so a throwing listener does not change that outcome.
		 */
		@Override
		public void process(RequestSeeAdvertisement data) {
			if(data == null)
			{
				UserLog.d(TAG, "[ADS] data write process data is empty..");
				return;
			}

			try {
				UserLog.d(TAG, "[ADS] write process, "
								+ (data.getAdAreaType() != null ? data.getAdAreaType() : "") + ", "
								+ data.getAdvertisementUuid() + ", "
								+ (data.getCreatedAt() != null ? data.getCreatedAt() : 0));

				dataList.add(data);

			}catch(Exception ex) {
				UserLog.e(TAG, "[ADS] data write task process error", ex);
				try{
					if(eventListener != null)
						eventListener.OnDataWriteResult(false, data);
				}catch(Exception e) {
					UserLog.e(TAG, "[ADS] event notify error", e);
				}

				return;
			}catch(Throwable t) {
				try{
					if(eventListener != null)
						eventListener.OnDataWriteResult(false, data);
				}catch(Exception e) {
					UserLog.e(TAG, "[ADS] event notify error", e);
				}

				throw t;
			}

			try{
				if(eventListener != null)
					eventListener.OnDataWriteResult(true, data);
			}catch(Exception e) {
				UserLog.e(TAG, "[ADS] event notify error", e);
			}
		}
	}

	/**
	 * Optional single listener; null skips notifications, and setEventListener replaces any
	 * earlier one.
	 */
	private EventListener eventListener = null;
	public interface EventListener
	{
		void OnDataWriteResult(boolean success, RequestSeeAdvertisement data);
	}
}

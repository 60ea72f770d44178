/*
 * Contract for collecting advertisement view records, counting them, and reading them back from
 * memory or from a cache file.
 */
package me.velmevex.unpalibrary.implement.advertisement.task.iface;

import java.util.List;

import me.velmevex.library.sns.ad.request.RequestSeeAdvertisement;

public interface IDataWriter {
	List<RequestSeeAdvertisement> getDataList(boolean delete);
	void writeData(RequestSeeAdvertisement data);
	int getDataSize();
	List<RequestSeeAdvertisement> getDataListFromCacheFile(boolean deleteFile);
}

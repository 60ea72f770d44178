/*
 * Contract for handing a batch of advertisement view records off for sending.
 */
package me.velmevex.unpalibrary.implement.advertisement.task.iface;

import java.util.List;

import me.velmevex.library.sns.ad.request.RequestSeeAdvertisement;

public interface IDataSender {
	void sendDataList(List<RequestSeeAdvertisement> list);
}

/*
 * Declares one no-argument callback for sending an ad impression.
 */
package me.velmevex.unpalibrary.implement.advertisement.iface;

public interface IAdsImpressionSender {
	
	public void sendImpression();

}

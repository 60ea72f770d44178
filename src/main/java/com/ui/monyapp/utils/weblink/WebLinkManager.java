/*
 * Static helpers that find and check web links in text and fetch a page's Open Graph data.
 * checkHasWebLink and getFirstWebLinkUrl share one scan, in which Android's WEB_URL pattern finds
 * candidates and URLUtil.isValidUrl filters them. isUrl and getHostName fall back on java.net.URL
 * parsing, and getMetadataFromUrl loads the page with Jsoup on the calling thread.
 */
package com.ui.monyapp.utils.weblink;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;

import me.velmevex.unpalibrary.utils.DLog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebLinkManager
{
	private static final String TAG = WebLinkManager.class.getSimpleName();
	
	private static final int MINIMUM_WEB_LINK_LENGTH = 20;
	
	/**
	 * check if text is has web link in it
	 * 
	 * @param text
	 *            text to check web link
	 * @return true is has web link in text,false if not have
	 */
	public static boolean checkHasWebLink(final String text)
	{
		Matcher m = Patterns.WEB_URL.matcher(text);
		
		String url = null;
		
		// Stops at the first candidate URLUtil accepts; a match without a scheme prefix, such as a
		// bare host, fails isValidUrl, and the scan moves on.
		while (m.find())
		{
			url = m.group();
			
			if (URLUtil.isValidUrl(url))
			{
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Same scan as checkHasWebLink, but it returns the accepted match, or null when none passes.
	 */
	public static String getFirstWebLinkUrl(final String text)
	{
		Matcher m = Patterns.WEB_URL.matcher(text);
		
		String url = null;
		
		while (m.find())
		{
			url = m.group();
			
			if (URLUtil.isValidUrl(url))
			{
				return url;
			}
		}
		
		return null;
	}
	
	public static boolean isUrl(final String text)
	{
		try
		{
			// The fast path needs the whole text to match WEB_URL and carry a scheme prefix
			// URLUtil knows; otherwise the text still passes if java.net.URL parses it and toURI
			// accepts its syntax.
			if(Patterns.WEB_URL.matcher(text).matches() && URLUtil.isValidUrl(text))
			{
				return true;
			}
			
			URL url = null;
			
			try
			{
				url = new URL(text);
			}
			catch (MalformedURLException e)
			{
				return false;
			}

			try
			{
				url.toURI();
			}
			catch (URISyntaxException e)
			{
				return false;
			}
			
			return true;
		}
		catch (Exception e)
		{
			DLog.e(TAG, "is url error", e);
		}
		
		return false;
	}
	
	/**
	 * Text with no protocol makes new URL throw, and the input then comes back unchanged instead
	 * of a host.
	 */
	public static String getHostName(final String url)
	{
		try
		{
			URL webUrl = null;

			try
			{
				webUrl = new URL(url);
			}
			catch (MalformedURLException e)
			{
				return url;
			}

			return webUrl.getHost();
		}
		catch (Exception e)
		{
			DLog.e(TAG, "get host name error", e);
		}

		return url;
	}
	
	public static class Metadata
	{
		private String url = null;
		
		private String title = null;
		
		private String description = null;
		
		private String imageUrl = null;
		
		public Metadata(String url, String title, String description, String imageUrl)
		{
			super();
			this.url = url;
			this.title = title;
			this.description = description;
			this.imageUrl = imageUrl;
		}
		
		public String getUrl()
		{
			return url;
		}
		
		public String getTitle()
		{
			return title;
		}
		
		public String getDescription()
		{
			return description;
		}
		
		public String getImageUrl()
		{
			return imageUrl;
		}
		
	}
	
	public static Metadata getMetadataFromUrl(final String url)
	{
		String title = null;
		
		String description = null;
		
		String imageUrl = null;

		try
		{
			// Each og tag is read in its own try, so a missing tag leaves only that field null
			// (first() gives null, get(0) throws, both swallowed). If the request fails, all three
			// stay null but the Metadata still carries the url.
			Document document = Jsoup.connect(url).get();

			try
			{
				title = document.select("meta[property=og:title]").first().attr("content");
			}
			catch(Exception e)
			{
			}
			
			try
			{
				description = document.select("meta[property=og:description]").get(0).attr("content");
			}
			catch(Exception e)
			{
				
			}
			
			try
			{
				imageUrl = document.select("meta[property=og:image]").get(0).attr("content");
			}
			catch(Exception e)
			{
				
			}
		}
		catch (IOException e)
		{
			DLog.e(TAG, "get meta data from url IOException error", e);
		}
		catch (Exception e)
		{
			DLog.e(TAG, "get meta data from url error", e);
		}

		return new Metadata(url, title, description, imageUrl);
	}
	
	public static int getMinimumWebLinkLength()
	{
		return MINIMUM_WEB_LINK_LENGTH;
	}
	
}

/*
 * Recognises YouTube links, cuts an 11-character video id out of them and fetches thumbnails.
 * getThumbnail builds the hqdefault image address, downloadBitmap performs the GET, and
 * saveImageAsFile writes the body under ImageTaker's resource directory and returns its path. The
 * instance methods hold no state, and failures log and return false or null.
 */
package com.ui.monyapp.utils.youtube;

import android.text.TextUtils;

import com.ui.monyapp.utils.takeimage.ImageTaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class YoutubeManager
{
	private static final String TAG = YoutubeManager.class.getSimpleName();
	
	/**
	 * return true when url is youtube url both format http(s)://youtu.be/~~~
	 * and http://youtube.com/~~~ return false when url is not youtube url
	 * 
	 * @param url
	 *            youtube url
	 */
	public static boolean isYoutubeUrl(final String url)
	{
		try
		{
			// The pattern allows an optional scheme and www prefix, then youtu with optional be or
			// .be, an optional .com, and a slash followed by at least one character. matches()
			// needs the whole string to fit, and a null url throws inside the try, which gives
			// false.
			String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";
			
			return url.matches(pattern);
		}
		catch (Exception e)
		{
			DLog.e(TAG, "is url error", e);
		}
		
		return false;
	}
	
	/**
	 * Find Youtube video Id from url
	 * 
	 * @param videoUrl
	 *            Youtube url address ( both format http(s)://youtu.be/~~~ and
	 *            http://youtube.com/~~~ accept )
	 * @return Video Id
	 */
	public String getVideoIdFromURL(String videoUrl)
	{
		try
		{
			// The greedy .* makes the match end after the last marker (short host, v/, embed/, or
			// watch with v=), and the next 11 characters are the id. No marker gives null; fewer
			// than 11 characters left makes substring throw, which also gives null.
			String expression = "/.*(?:youtu.be\\/|v\\/|u/\\w/|embed\\/|watch\\?.*&?v=)";
			Pattern compiledPattern = Pattern.compile(expression);
			Matcher matcher = compiledPattern.matcher(videoUrl);
			if (matcher.find())
			{
				int index = matcher.end();
				return videoUrl.substring(index, index + 11);
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, " getVideoId()", e);
			return null;
		}
		
		return null;
	}
	
	public boolean checkThumbnail(String youtubeId)
	{
		try
		{
			if (TextUtils.isEmpty(youtubeId))
			{
				return false;
			}
			
			// Returns true only for HTTP 200 on the URL that UtilManager builds; an empty id
			// returns false without sending a request.
			String urlString = UtilManager.getYoutubeThumbnailUrl(youtubeId);
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(httpGet);
			int resCode = response.getStatusLine().getStatusCode();
			return resCode == HttpURLConnection.HTTP_OK;
			
		}
		catch (Exception e)
		{
			DLog.e(TAG, "check thumbnail error", e);
			return false;
		}
		
	}
	
	public String getThumbnail(String youtubeId)
	{
		try
		{
			if (!TextUtils.isEmpty(youtubeId))
			{
				String thumnailUrl = String.format("http://img.youtube.com/vi/%s/hqdefault.jpg", youtubeId);
				return downloadBitmap(thumnailUrl);
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, " getThumbnail()", e);
		}
		
		return null;
		
	}
	
	private String downloadBitmap(String imgUrl)
	{
		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(imgUrl);
			
			try
			{
				HttpResponse response = client.execute(getRequest);
				int statusCode = response.getStatusLine().getStatusCode();
				
				// Any status other than 200 yields null; a response with no entity falls through
				// to the final null.
				if (statusCode != HttpStatus.SC_OK)
				{
					return null;
				}
				
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{
					InputStream inputStream = null;
					try
					{
						inputStream = entity.getContent();
						return saveImageAsFile(inputStream, UUID.randomUUID().toString());
					}
					finally
					{
						// Runs whether or not saving succeeded, so the stream is closed and the
						// entity consumed either way.
						if (inputStream != null)
						{
							inputStream.close();
						}
						
						entity.consumeContent();
					}
				}
			}
			catch (Exception e)
			{
				DLog.e(TAG, " downloadBitmap()", e);
				return null;
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, " downloadBitmap()", e);
		}
		
		return null;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream; the file is named by the
	 * given UUID string, with no extension.
	 */
	private String saveImageAsFile(InputStream is, String fileName)
	{
		try
		{
			String saveDirome = ImageTaker.getResourceDir().getAbsolutePath();
			File file = new File(saveDirome, fileName);
			OutputStream out = new FileOutputStream(file);
			
			int nRead;
			byte[] data = new byte[1024];
			
			while ((nRead = is.read(data)) > 0)
			{
				out.write(data, 0, nRead);
			}
			
			out.close();
			is.close();
			
			return file.getAbsolutePath();
		}
		catch (Exception e)
		{
			DLog.e(TAG, " saveImageAsFile()", e);
			return null;
		}
	}
	
}

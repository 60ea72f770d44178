/*
 * Edits the body of an article as an ordered list of items (text, image, gif, video, web link,
 * poll) held by an ArticleMediaListEditorViewManager, plus an optional title header and a footer
 * text field that keeps trailing text outside the list. Callbacks from item views drive deleting,
 * moving, representative-image selection and pasted-link conversion, and each of these rewrites
 * neighbouring text items and then refreshes the list. Cursor callbacks record an insertion anchor
 * that addResourceList later consumes and resets. initBaseView must run after construction,
 * because it creates the title view, the footer text data and the footer views that most other
 * methods check or use. The public getters and validators read the list together with the footer
 * text, and a tag autocomplete function pages through tag results with a stored cursor.
 */
package com.ui.monyapp.writer.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.sns.etc.ArticleData;
import com.ui.monyapp.sns.etc.ArticleGifData;
import com.ui.monyapp.sns.etc.ArticleImageData;
import com.ui.monyapp.sns.etc.ArticleMediaListEditorViewManager;
import com.ui.monyapp.sns.etc.ArticlePollData;
import com.ui.monyapp.sns.etc.ArticleTextData;
import com.ui.monyapp.sns.etc.ArticleTitleView;
import com.ui.monyapp.sns.etc.ArticleVideoData;
import com.ui.monyapp.sns.etc.ArticleWebLinkData;
import com.ui.monyapp.sns.etc.ArticleWriteHintView;
import com.ui.monyapp.sns.etc.ArticleWriteTextView;
import com.ui.monyapp.sns.etc.IArticleMediaListener;
import com.ui.monyapp.sns.etc.IArticleTextListener;
import com.ui.monyapp.tag.utils.AutoCompleteData;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.utils.ResourceConvertHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.weblink.WebLinkManager;
import com.ui.monyapp.utils.youtube.YoutubeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.request.type.RequestGetTags;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * All list edits happen in this class: item views report events through mediaListener and
 * textListener, this class changes the list manager's items, and the list manager redraws after
 * notifyDataSetChanged. Setting recycle utilities is passed straight through to the list manager.
 */
public class ArticleReviewContentManager implements IRecycleUtilsSetter {

	//log tag
	private static final String TAG = ArticleReviewContentManager.class.getSimpleName();
	
	//max title length
	private static final int MAX_TITLE_LENGTH = 100;
	
	//context
	private Context content = null;
	/**
	 * Returns the context given to the constructor; every dialog, toast, string lookup and system
	 * service call here goes through it.
	 */
	private Context getContext() {
		return content;
	}

	//main content layout
	private LinearLayout mainContentLayout = null;
	
	//selected representative data
	private ArticleData.ICanBeRepresentativeImage selectedArticleData = null;
	
	//article media list editor view manager
	private ArticleMediaListEditorViewManager articleMediaListEditorViewManager = null;
	
	//title header view
	private ArticleTitleView titleHeaderView = null;
	
	//base text view
	private ArticleWriteTextView baseTextView = null;
	/**
	 * Text of the footer edit view, kept outside the list so the list does not have to end in a
	 * text item. Only initBaseView creates it, and only for feeds other than beautyshot, so it is
	 * null for beautyshot and before initBaseView; that is why the readers check it for null.
	 * Several edits merge or split text into it and then hand it back to baseTextView with
	 * setArticleData so the view shows the new text.
	 */
	private ArticleTextData footerArticleTextData = null;
	
	//base hint text view
	private ArticleWriteHintView baseHintTextView = null;
	
	//adding position for article data, text position
	private ArticleData addingPositionForArticleData = null;
	/**
	 * Character offset paired with addingPositionForArticleData; together they say where
	 * addResourceList inserts new items. A null item with this offset means the footer text.
	 * Cursor callbacks update both, a resource click sets the offset to 0, and addResourceList
	 * resets both after inserting.
	 */
	private int addingPositionForCursorPosition = 0;
	
	//event listener
	ContentEventListener contentEventListener = null;
	
	//hint text resource id
	private int hintText = 0;
	
	/**
	 * content event listener
	 */
	public interface ContentEventListener {

		/**
		 * Raised when either text listener reports the end of writing, which includes the footer
		 * edit text losing focus.
		 */
		public abstract void onTextChanged();
	}
	
	/**
	 * set event listener
	 * @param contentEventListener - content event listener
	 */
	public void setContentEventListener(ContentEventListener contentEventListener) {
		
		// Passing null is allowed; both onEndWriting handlers check for null before calling.
		this.contentEventListener = contentEventListener;
	}
	
	/**
	 * 생성자
	 * @param context - 컨텐츠 문맥
	 * @param mainContentLayout - 메인 컨텐츠 레이아웃
	 * @param recycleUtils - 리사이클 유틸리티 
	 */
	public ArticleReviewContentManager(Context context, LinearLayout mainContentLayout, IRecycleUtils recycleUtils) {
		
		// Java runs the field initializers for mediaListener and textListener before this body, so
		// the list manager built below receives both listeners already created; footerTextListener
		// is attached later by initBaseView.
		this.mainContentLayout = mainContentLayout;
		this.content = context;
		
		//create
		articleMediaListEditorViewManager = 
				new ArticleMediaListEditorViewManager(context, mainContentLayout, mediaListener, textListener);
		articleMediaListEditorViewManager.setRecycledImageUtils(recycleUtils);
	}
	

	/**
	 * has representative
	 * @return boolean
	 */
	public boolean hasRepresentative() {
		
		// Scans the list items in order and returns true at the first representative-capable item
		// whose flag is set. The footer text is not looked at, and an empty list or any exception
		// gives false.
		try {
			//get all data list
			int itemCount = articleMediaListEditorViewManager.getCount();
			for(int position=0; position<itemCount; position++) {
				
				ArticleData item = articleMediaListEditorViewManager.getItem(position);
				if(item != null) {
					
					if(item instanceof ArticleData.ICanBeRepresentativeImage) {
						
						boolean isRepresentative = 
								((ArticleData.ICanBeRepresentativeImage)item).isRepresentativeImage();
						
						if(isRepresentative) {
							
							return true;
						} 
					}
				}
			}
			
		} catch(Exception e) {
			
			DLog.e(TAG, "has representative error", e);
		}
		
		return false;
	}
	
	
	/**
	 * set representative article data
	 * @param selectedArticleData - 선택한 데이터 
	 */
	private void setRepresentativeArticleData(ArticleData selectedArticleData) {
		
		// Sets the representative flag on items equal to the selection and clears it on every
		// other representative-capable item; a selection not found in the list clears them all.
		// The selectedArticleData field is not touched here.
		try {
			//get all data list
			int itemCount = articleMediaListEditorViewManager.getCount();
			for(int position=0; position<itemCount; position++) {
				
				ArticleData item = articleMediaListEditorViewManager.getItem(position);
				if(item != null) {
					
					//set representative article data
					if(item instanceof ArticleData.ICanBeRepresentativeImage) {
						
						if(item.equals(selectedArticleData)) {
							
							((ArticleData.ICanBeRepresentativeImage)item).setRepresentativeImage(true);
						} else {
							
							((ArticleData.ICanBeRepresentativeImage)item).setRepresentativeImage(false);
						}
					}
				}
			}
			
			//refresh
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch(Exception e) {
			
			DLog.e(TAG, "set representative article data error", e);
		}
	}
	
	/**
	 * show article data remove dialog
	 * @param articleData - article data
	 */
	private void showArticleDataRemoveDialog(final ArticleData articleData) { 
		
		// The item is removed only from the positive button callback; cancelling leaves the list
		// unchanged.
		try {
			//get utility class
			final UtilityClass utilClass = new UtilityClass();
			
			String title = getContext().getString(R.string.remove_article_data_title_text);
			String message = getContext().getString(R.string.remove_article_data_message_text);
			
			//show dialog
			utilClass.showAlertDialogWithTitle(title, message, new UtilityClass.IAlertFunction() {
	
				@Override
				public void positiveFunc() {
	
					//remove it
					removeArticleData(articleData);
				}
	
				@Override
				public void negativeFunc() {
					
					// nothing
				}
	
			}, getContext());
			
		} catch(Exception e) {
			
			DLog.e(TAG, "remove article data error", e);
		}
	}
	
	/**
	 * 아이템을 삭제한다
	 * @param articleData - 삭제할 아이템
	 */
	private void removeArticleData(ArticleData articleData) {
		
		// Removes an item and, when that would leave two text pieces next to each other, joins
		// them with a newline so the text does not stay split across adjacent text items. Example:
		// [text "a", image, text "b"] with the image removed: the next item becomes "a\nb", then
		// the image and the old "a" item are removed, leaving one text item.
		try {
			//get article data position
			int position = articleMediaListEditorViewManager.getPosition(articleData);
			int itemcount = articleMediaListEditorViewManager.getCount();
			
			boolean isRemove = false;
			int previousItemPosition = position - 1;
			
			if(previousItemPosition >= 0) {
				
				// A next item exists only when position + 1 is at most the last index; a middle
				// item is merged only when both its neighbours are text.
				if((position + 1) <= (itemcount-1)) {
					
					int nextItemPosition = position + 1;
					
					ArticleData previousItem = articleMediaListEditorViewManager.getItem(previousItemPosition);
					ArticleData nextItem = articleMediaListEditorViewManager.getItem(nextItemPosition);
					
					if(previousItem instanceof ArticleTextData && nextItem instanceof ArticleTextData) {

						// The item at position is removed before the one at previousItemPosition,
						// because removing the lower index first would shift the higher one down
						// by one and the second removal would hit the wrong item.
						String previous = ((ArticleTextData)previousItem).getTextData();
						String next = ((ArticleTextData)nextItem).getTextData();
						
						((ArticleTextData)nextItem).setTextData(previous + "\n" + next);
						
						//remove data
						articleMediaListEditorViewManager.remove(position);
						//remove previous item
						articleMediaListEditorViewManager.remove(previousItemPosition);
						
						isRemove = true;
					}
				} else {
					
					//view is last
					
					ArticleData previousItem = articleMediaListEditorViewManager.getItem(previousItemPosition);
					// When the removed item is last in the list, the text before it is joined to
					// the front of the footer text instead. Example: [text "a", image] with footer
					// "c" gives footer "a\nc" and an empty list; with an empty footer the result
					// is "a\n".
					if(previousItem instanceof ArticleTextData) {

						String previous = ((ArticleTextData)previousItem).getTextData();
						String next = TextUtils.isEmpty(footerArticleTextData.getTextData()) ? "" : footerArticleTextData.getTextData();
						
						footerArticleTextData.setTextData(previous + "\n" + next);
						
						//remove data
						articleMediaListEditorViewManager.remove(position);
						//remove previous item
						articleMediaListEditorViewManager.remove(previousItemPosition);
						
						isRemove = true;
					}
				}
			}
			
			// Reached when there is no text neighbour to merge: the first item, a middle item with
			// a non-text neighbour, or a last item after a non-text item. The item is then removed
			// alone.
			if(!isRemove) {
				
				//remove it
				articleMediaListEditorViewManager.remove(position);
			}
			
			//reset hint text
			resetHintText();
			
			//refresh 
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch(Exception e) {
			
			DLog.e(TAG, "remove article data error", e);
		}
	}
	
	/**
	 * hide keyboard
	 */
	private void hideKeyboard() {
		
		// Hides the soft keyboard 100 ms later using the window token of the current activity's
		// focused view. If no view has focus or the activity is missing, the exception is logged
		// and the keyboard stays as it is. The Handler posts to the looper of the calling thread.
		try {
			//delayed run
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					try {
						
						//hide keyboard
						InputMethodManager imm = (InputMethodManager)getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(BaseActivity.getCurrentActivity()
								.getCurrentFocus().getWindowToken(), 0);
					} catch(Exception e) {
						
						//exception
						DLog.e(TAG, "hide keyboard error", e);
					} 
				}
			}, 100L);

		} catch(Exception e) {

			DLog.e(TAG, "hide keyboard error", e);
		}		
	}
	
	/**
	 * show web link add dialog
	 * @param articleTextData - article data item
	 * @param webLink - web link string
	 * @param startPosition - 텍스트 시작 위치
	 */
	private void showWebLinkAddDialog(
			final ArticleTextData articleTextData, final String webLink, final int startPosition) {
		
		// Asks whether a link pasted into a text item should become a media item; confirming
		// converts it, and cancelling leaves the text as typed.
		try {
			//get utility class
			final UtilityClass utilClass = new UtilityClass();
			
			String title = getContext().getString(R.string.add_web_link_data_title_text);
			String message = getContext().getString(R.string.add_web_link_data_message_text);
			
			//show dialog
			utilClass.showAlertDialogWithTitle(title, message, new UtilityClass.IAlertFunction() {
	
				@Override
				public void positiveFunc() {
					
					try {
						if(!TextUtils.isEmpty(webLink)) {
							
							// YoutubeManager picks the path: a YouTube URL becomes a video item
							// built from its video id, and any other link becomes a web link item
							// built from fetched page metadata. An empty link does nothing.
							if(YoutubeManager.isYoutubeUrl(webLink)) {
								
								//youtube data
								requestYoutubeData(articleTextData, webLink, startPosition);
							} else {
								
								//web link data
								requestLinkData(articleTextData, webLink, startPosition);
							}
						}
					} catch(Exception e) {
						
						DLog.e(TAG, "positive func error", e);
					}
				}
	
				@Override
				public void negativeFunc() {
					
					// nothing
				}
	
			}, getContext());
			
		} catch(Exception e) {
			
			DLog.e(TAG, "remove article data error", e);
		}
	}
	

	/**
	 * request youtube data
	 * @param articleTextData - article text data
	 * @param webLink - web link string
	 */
	private void requestYoutubeData(
			final ArticleTextData articleTextData, final String webLink, final int startPosition) {
		
		try {
			// Resolves the video id on a background thread and builds the item on the UI thread in
			// onPostExecute, with a progress bar shown meanwhile. The same mUtilClass instance
			// both shows and hides that bar.
			new AsyncTask<String, Void, String>() {
				
				/**
				 * Utility Class
				 */
				private UtilityClass mUtilClass = new UtilityClass();

				@Override
				protected void onPreExecute() {

					super.onPreExecute();

					try {
						//progress bar
						mUtilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
					} catch (Exception e) {
						
						DLog.e(TAG, "on pre execute error", e);
					}
				}

				@Override
				protected String doInBackground(String... params) {

					// Without at least one parameter, or on any exception, the task yields null,
					// which onPostExecute reports with an error toast.
					if (params != null && params.length >= 1) {

						try {
							String url = params[0];
							
							YoutubeManager yoManager = new YoutubeManager();

		                    // Check if it's a web link
		                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
		                    	
		                        url = "http://" + url;
		                    } 
		                    
		                    // Check we are on YouTube link
		                    String videoId = yoManager.getVideoIdFromURL(url);
		                    // The id is returned only if checkThumbnail accepts it; otherwise the
		                    // task yields null.
		                    if (yoManager.checkThumbnail(videoId)) {

		                        // If video id is yes and thumbnail is accessible you can assume the link was valid
		                        return videoId;
		                    }
							
						} catch(Exception e) {
							
							DLog.e(TAG, "get video id error", e);
						}
					}

					return null;
				}

				@Override
				protected void onPostExecute(String videoId) {

					super.onPostExecute(videoId);

					// The progress bar is removed before the result is checked, so it closes on
					// success and on failure.
					try {
						// remove progress bar
						mUtilClass.toggleProgressBar("", null);
					} catch (Exception e) {

						DLog.w(TAG, "progress bar error", e);
					}
					
					try {
						
						// An empty id shows an error toast and leaves the text untouched. A valid
						// id yields an ArticleVideoData with only the id set, which
						// addWebLinkModule places where the link was.
						if(TextUtils.isEmpty(videoId)) {
							
							Toast.makeText(getContext(), "error!!", Toast.LENGTH_SHORT).show();
						} else {
							
							//create video data
							ArticleData articleData = new ArticleVideoData(videoId, null, null, false, false, 0, 0);
							
							//add Web Link module
							addWebLinkModule(articleTextData, articleData, webLink, startPosition);
						}
						
					} catch (Exception e) {

						DLog.e(TAG, "on post execute error !!", e);
					}
				}

			}.execute(webLink);
			
		} catch(Exception e) {
			
			DLog.e(TAG, "request youtube data error", e);
		}
	}
	
	/**
	 * request link data
	 * @param articleTextData - article text data
	 * @param webLink - web link string
	 */
	private void requestLinkData(
			final ArticleTextData articleTextData, final String webLink, final int startPosition) {
		
		try {
			// Same shape as requestYoutubeData, but the background step fetches page metadata
			// through WebLinkManager, and the UI step turns its url, title, description and image
			// URL into an ArticleWebLinkData.
			new AsyncTask<String, Void, WebLinkManager.Metadata>() {
				
				/**
				 * Utility Class
				 */
				private UtilityClass mUtilClass = new UtilityClass();

				@Override
				protected void onPreExecute() {

					super.onPreExecute();

					try {
						//progress bar
						mUtilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
					} catch (Exception e) {
						
						DLog.e(TAG, "on pre execute error", e);
					}
				}

				@Override
				protected WebLinkManager.Metadata doInBackground(String... params) {

					try {
						if (params != null && params.length >= 1) {
							return WebLinkManager.getMetadataFromUrl(params[0]);
						}
					} catch(Exception e) {
						
						DLog.e(TAG, "get metadata error error!!", e);
					}

					return null;
				}

				@Override
				protected void onPostExecute(WebLinkManager.Metadata metadata) {

					super.onPostExecute(metadata);

					try {
						// remove progress bar
						mUtilClass.toggleProgressBar("", null);
					} catch (Exception e) {

						DLog.w(TAG, "progress bar error", e);
					}
					
					try {
						
						// Null metadata, from a failed fetch or an exception in the background
						// step, shows an error toast and changes nothing.
						if(metadata == null) {
							
							Toast.makeText(getContext(), "error!!", Toast.LENGTH_SHORT).show();
						} else {
							
							//create web link data
							ArticleData articleData = new ArticleWebLinkData(
									metadata.getUrl(),  metadata.getTitle(), metadata.getDescription(), 
									metadata.getImageUrl());
							
							//add Web Link module
							addWebLinkModule(articleTextData, articleData, webLink, startPosition);
						}
						
					} catch (Exception e) {

						DLog.e(TAG, "on post execute error !!", e);
					}
				}

			}.execute(webLink);
			
		} catch(Exception e) {
			
			DLog.e(TAG, "request link data error", e);
		}
	}
	
	
	/**
	 * add web link module 
	 * @param articleTextData - article text data
	 * @param articleData - 아이템 
	 * @param urlText - url 텍스트
	 * @param startPosition - 텍스트 시작 위치
	 */
	private void addWebLinkModule(ArticleTextData articleTextData, ArticleData articleData, String urlText, int startPosition) {
		
		// Cuts the pasted link out of its text and puts the new media item where the link was. The
		// text before the link stays in the original text (list item or footer), the link becomes
		// articleData, and the text after it follows as separate text. Example: text of length 15,
		// startPosition 4, link length 7: beforeText is characters 0 to 3 and afterText starts at
		// index 11.
		try {
			//text edit -> separate view
			
			final int position = articleMediaListEditorViewManager.getPosition(articleTextData);
			final int itemcount = articleMediaListEditorViewManager.getCount();
			
			//before text view string
			String originalString = articleTextData.getTextData();
			String beforeText = null;
			// A link at the very start leaves beforeText null, and that null is what the text item
			// receives.
			if(startPosition > 0) {
				
				beforeText =  originalString.substring(0, startPosition);
			}
			
			//after text view string
			String afterText = null;
			// afterText stays null when the link runs to the end of the text, so no empty trailing
			// text item is created.
			if(originalString.length() > (startPosition + urlText.length())) {
				
				afterText = originalString.substring(startPosition + urlText.length());
			}
			
			// A non-negative position means the text is a list item; a negative one is handled as
			// the footer, which is not part of the list.
			if (position >= 0) {
				
				//set before text
				articleTextData.setTextData(beforeText);
				
				if(!TextUtils.isEmpty(afterText)) {
					
					//add after text
					ArticleTextData afterData = new ArticleTextData(afterText);
					// The after-text is inserted at position + 1 first and the link item at the
					// same index second, which pushes the after-text down; the result reads
					// before-text, link, after-text.
					articleMediaListEditorViewManager.insert(afterData, position+1);
				}

				//add link data
				articleMediaListEditorViewManager.insert(articleData, position+1);
				
				
			} else {

				//add link data
				articleMediaListEditorViewManager.insert(articleData, itemcount);

				// Footer case: the link item was appended at the old end, and the before-text is
				// inserted at that same index, so it lands just above the link; the footer keeps
				// only the after-text.
				if(!TextUtils.isEmpty(beforeText)) {
					
					//add first text
					ArticleTextData leftData = new ArticleTextData(beforeText);
					articleMediaListEditorViewManager.insert(leftData, itemcount);
				}

				//set second text
				footerArticleTextData.setTextData(afterText);
				// The footer view gets its data again so it shows the shortened text.
				baseTextView.setArticleData(footerArticleTextData);
			}
			
			articleMediaListEditorViewManager.notifyDataSetChanged();
			articleMediaListEditorViewManager.focusAndScrollToItem(articleTextData);
			
		} catch(Exception e) {
			
			DLog.e(TAG, "add web link module error", e);
		}
	}
	
	/**
	 * move up
	 * @param articleData - article data
	 */
	private void moveUp(ArticleData articleData) {
		
		// Moves an item up. If the item above is text, only the last line of that text moves below
		// the item instead of swapping whole items; otherwise the two items swap. Example: [text
		// "a\nb\nc", image, text "d"] moving the image leaves the first item "a\nb" and the item
		// below "c\nd". An item at index 0 stays in place.
		try {
			//get article data position
			int position = articleMediaListEditorViewManager.getPosition(articleData);
			int itemcount = articleMediaListEditorViewManager.getCount();
			
			//check previous text view
			int previousItemPosition = position - 1;
			
			if(previousItemPosition >= 0) {
				
				//get previous item
				ArticleData previousItem = articleMediaListEditorViewManager.getItem(previousItemPosition);
				
				//if previous item is text view, set string
				if(previousItem instanceof ArticleTextData) {
					
					//get text data
					String text = ((ArticleTextData)previousItem).getTextData();
					
					//if text exist \n char -> split at the last one
					boolean isExistEnterChar = false;
					
					int enterCharIdx = 0;
					String firstString = null;
					String secondString = null;
					
					// A text with a newline is split at its last newline, and trim drops that
					// newline and surrounding spaces. Without a newline the whole text, or "" when
					// empty, moves below, and the text item above is removed afterwards.
					if(!TextUtils.isEmpty(text) && text.contains("\n")) {
						
						enterCharIdx = text.lastIndexOf('\n');
						
						//set first, second string
						firstString = text.substring(0, enterCharIdx).trim();
						secondString = text.substring(enterCharIdx).trim(); 
						
						isExistEnterChar = true;
						
						//log msg
						DLog.d(TAG, "exist enter char");
						DLog.d(TAG, "first string : " + firstString + ", second string : " + secondString);
					} else {
						
						//whole text moves below the item
						secondString = TextUtils.isEmpty(text) ? "" : text;
					}
					
					//move the text below the item
					int nextTextView = position + 1;
					// The moved text joins the front of a text item below; if the item is last it
					// joins the front of the footer text; otherwise a new text item is inserted
					// directly below.
					if(nextTextView < itemcount && (articleMediaListEditorViewManager.getItem(nextTextView) instanceof ArticleTextData)) {

						//merge it
						String menuallyString = secondString + "\n" + ((ArticleTextData)(articleMediaListEditorViewManager.getItem(nextTextView))).getTextData();
						
						//set it
						((ArticleTextData)(articleMediaListEditorViewManager.getItem(nextTextView))).setTextData(menuallyString);
					} else {
						
						// Example with the item last: footer "x" and moved text "c" give footer
						// "c\nx"; an empty footer gives "c\n".
						if(nextTextView == itemcount) {
							
							//above last
							//merge it
							String menuallyString = secondString + "\n" + (TextUtils.isEmpty(footerArticleTextData.getTextData()) ? "" : footerArticleTextData.getTextData());
							
							//set it
							footerArticleTextData.setTextData(menuallyString);
							baseTextView.setArticleData(footerArticleTextData);
							
						} else {
							
							//create new article data
							ArticleTextData articleText = new ArticleTextData(secondString);
							articleMediaListEditorViewManager.insert(articleText, nextTextView);
						}
					}
					
					// This runs after the insertion below, because removing the text above first
					// would shift the item down one index and the insertion at position + 1 would
					// land one place too far.
					if(isExistEnterChar) {
						
						//keep first string on previous item
						((ArticleTextData)previousItem).setTextData(firstString);
					} else {
						
						//remove previous item
						articleMediaListEditorViewManager.remove(previousItemPosition);
					}
					
				} else {
					
					//else
					//위로 이동
					articleMediaListEditorViewManager.remove(position);
					// No text above: the item is taken out and reinserted at the previous index,
					// swapping it with the item above.
					articleMediaListEditorViewManager.insert(articleData, previousItemPosition);
				}
			}
			
			articleMediaListEditorViewManager.notifyDataSetChanged();
			articleMediaListEditorViewManager.focusAndScrollToItem(articleData);
			
		} catch(Exception e) {
			
			DLog.e(TAG, "move up error", e);
		}
	}
	
	/**
	 * move down
	 * @param articleData - 이동할 아이템
	 */
	private void moveDown(ArticleData articleData) {
		
		// Moves an item down, mirroring moveUp: if the item below is text, its first line moves
		// above the item; otherwise the two items swap. When the item is last, the footer text
		// plays the part of the text below. The moved text is appended to a text item directly
		// above, or becomes a new text item inserted at the item's index, which pushes the item
		// down one. Example: [text "a", image, text "x\ny"] becomes [text "a\nx", image, text
		// "y"].
		try {
			//get article data position
			int position = articleMediaListEditorViewManager.getPosition(articleData);
			int itemcount = articleMediaListEditorViewManager.getCount();
			
			//check next text view
			int nextItemPosition = position + 1;
			
			if(nextItemPosition <= itemcount-1) {
				
				//get next item
				ArticleData nextItem = articleMediaListEditorViewManager.getItem(nextItemPosition);
				
				//if next item is text view, set string
				if(nextItem instanceof ArticleTextData) {
					
					//get text data
					String text = ((ArticleTextData)nextItem).getTextData();
					
					//if text exist \n char -> split at the first one
					boolean isExistEnterChar = false;
					
					int enterCharIdx = 0;
					String firstString = null;
					String secondString = null;
					
					// Splits at the first newline; without one, the whole text moves above and the
					// text item below is removed.
					if(!TextUtils.isEmpty(text) && text.contains("\n")) {
						
						enterCharIdx = text.indexOf('\n');
						
						//set first, second string
						firstString = text.substring(0, enterCharIdx).trim();
						secondString = text.substring(enterCharIdx).trim(); 
						
						isExistEnterChar = true;
						
						//log msg
						DLog.d(TAG, "exist enter char");
						DLog.d(TAG, "first string : " + firstString + ", second string : " + secondString);
					} else {
						
						DLog.d(TAG, "not exist enter char");
						firstString = null;
						secondString = TextUtils.isEmpty(text) ? "" : text;
						isExistEnterChar = false;
					}
					
					if(isExistEnterChar) {
						
						//엔터 개행 기준으로 분기처리
						
						//insert text level
						int previousItemPosition = position - 1;
						if(previousItemPosition >= 0 
								&& (articleMediaListEditorViewManager.getItem(previousItemPosition) instanceof ArticleTextData)) {
							
							String finalString = ((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).getTextData();
							
							//merge it
							finalString = finalString + "\n";
							finalString = finalString + firstString;
							
							((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).setTextData(finalString);
						} else {
							
							//create new
							ArticleTextData articleText = new ArticleTextData(firstString);
							// A new text item inserted at position sits above the moved item,
							// which shifts down to position + 1.
							articleMediaListEditorViewManager.insert(articleText, position);
						}
						
						
						//keep second string on next item
						((ArticleTextData)nextItem).setTextData(secondString);
						
					} else {
						
						//큰기준 - article view 날리기
						articleMediaListEditorViewManager.remove(nextItemPosition);
						
						//작은기준 - text level
						//insert text level
						int previousItemPosition = position - 1;
						// The text below was removed first; it sits after the item, so that
						// removal does not shift position, and the insertion at position still
						// lands directly above the item.
						if(previousItemPosition >= 0 
								&& (articleMediaListEditorViewManager.getItem(previousItemPosition) instanceof ArticleTextData)) {
							
							String finalString = ((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).getTextData();
							
							//merge it
							finalString = finalString + "\n";
							finalString = finalString + secondString;
							
							((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).setTextData(finalString);
						} else {
							
							//create new
							ArticleTextData articleText = new ArticleTextData(secondString);
							articleMediaListEditorViewManager.insert(articleText, position);
						}
					}
				} else {
					
					//else . 아래로 이동
					articleMediaListEditorViewManager.remove(position);
					// Swap: after removing the item, the former next item occupies position, so
					// inserting at position + 1 puts the item just below it; [A, B, C] moving A
					// gives [B, A, C].
					articleMediaListEditorViewManager.insert(articleData, nextItemPosition);
				}
				
			} else {
				
				// Last item without footer text data, as for beautyshot: nothing moves and the
				// list is not refreshed.
				if(footerArticleTextData == null) {
					
					//no footer text data
					return;
				}

				//get next text data 
				String text = footerArticleTextData.getTextData();
				
				//if text exist \n char -> split at the first one
				boolean isExistEnterChar = false;
				
				int enterCharIdx = 0;
				String firstString = null;
				String secondString = null;
				
				if(!TextUtils.isEmpty(text) && text.contains("\n")) {
					
					enterCharIdx = text.indexOf('\n');
					
					//set first, second string
					firstString = text.substring(0, enterCharIdx).trim();
					secondString = text.substring(enterCharIdx).trim(); 
					
					isExistEnterChar = true;
					
					//log msg
					DLog.d(TAG, "last position, exist enter char");
					DLog.d(TAG, "last position, first string : " + firstString + ", second string : " + secondString);
				} else {
					
					DLog.d(TAG, "last position, not exist enter char");
					firstString = null;
					secondString = TextUtils.isEmpty(text) ? "" : text;
					isExistEnterChar = false;
				}
				
				// Same split as above, with the footer standing in for the text below; the footer
				// keeps the remainder after the first newline.
				if(isExistEnterChar) {
					
					//엔터 개행 기준으로 분기처리
					
					//insert text level
					int previousItemPosition = position - 1;
					if(previousItemPosition >= 0 
							&& (articleMediaListEditorViewManager.getItem(previousItemPosition) instanceof ArticleTextData)) {
						
						String finalString = ((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).getTextData();
						
						//merge it
						finalString = finalString + "\n";
						finalString = finalString + firstString;
						
						((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).setTextData(finalString);
					} else {
						
						//create new
						ArticleTextData articleText = new ArticleTextData(firstString);
						articleMediaListEditorViewManager.insert(articleText, position);
					}
					
					
					//keep second string on footer
					footerArticleTextData.setTextData(secondString);
					baseTextView.setArticleData(footerArticleTextData);
					
				} else {
					
					//큰기준 - article view 날리기
					footerArticleTextData.setTextData(null);
					// When the whole footer text moves up, the footer is set to null text, which
					// the getters and validators treat as empty.
					baseTextView.setArticleData(footerArticleTextData);
					
					//작은기준 - text level
					//insert text level
					int previousItemPosition = position - 1;
					if(previousItemPosition >= 0 
							&& (articleMediaListEditorViewManager.getItem(previousItemPosition) instanceof ArticleTextData)) {
						
						String finalString = ((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).getTextData();
						
						//merge it
						finalString = finalString + "\n";
						finalString = finalString + secondString;
						
						((ArticleTextData)articleMediaListEditorViewManager.getItem(previousItemPosition)).setTextData(finalString);
					} else {
						
						//create new
						ArticleTextData articleText = new ArticleTextData(secondString);
						articleMediaListEditorViewManager.insert(articleText, position);
					}
				}
			}
			
			articleMediaListEditorViewManager.notifyDataSetChanged();
			articleMediaListEditorViewManager.focusAndScrollToItem(articleData);
			
		} catch(Exception e) {
			
			DLog.e(TAG, "move down error", e);
		}
	}
	
	/**
	 * 미디어 변경 이벤트
	 */
	private IArticleMediaListener mediaListener = new IArticleMediaListener() {

		// Each media callback hands off to the matching private method; choosing a representative
		// flags by equality across the whole list, and deletion first asks for confirmation.
		@Override
		public void onSetRepresentative(ArticleData item) {
			
			//대표 이미지로 변경하는 로직
			setRepresentativeArticleData(item);
		}


		@Override
		public void onArticleDataDelete(ArticleData item) {
			
			//show alert dialog
			showArticleDataRemoveDialog(item);
		}

		@Override
		public void onMoveDown(ArticleData item) {
			
			//move down
			moveDown(item);
		}

		@Override
		public void onMoveUp(ArticleData item) {
			
			//move up
			moveUp(item);
		}

		// Tapping an item's resource makes that item the insertion anchor with offset 0 and hides
		// the keyboard; for a non-text anchor addResourceList inserts right after it, and for a
		// text anchor it splits the text at offset 0.
		@Override
		public void onResourceClick(ArticleData item) {
			
			try {
				//set current item
				addingPositionForArticleData = item;
				addingPositionForCursorPosition = 0;
				
				//hide keyboard
				hideKeyboard();
				
			} catch (Exception e) {

				DLog.e(TAG, "on resource click error", e);
			}
		}
	};
	
	/**
	 * 텍스트 변경 이벤트
	 */
	private IArticleTextListener textListener = new IArticleTextListener() {

		// Records the focused text item and its cursor offset as the insertion anchor for
		// addResourceList.
		@Override
		public void onCursorPositionChanged(ArticleTextData data,
				int position) {

			//set current item
			addingPositionForArticleData = data;
			addingPositionForCursorPosition = position;
			
			DLog.d(TAG, "text focus changed : " + (data != null ? data.getTextData() : null) + 
					", position : " + position);
		}

		@Override
		public void onEndWriting() {
			
			try {
				//event
				if(contentEventListener != null) {
					
					contentEventListener.onTextChanged();
				}
			} catch (Exception e) {

				DLog.e(TAG, "on end writing error", e);
			}
		}

		// A link pasted into a list text item starts the conversion dialog with that item and the
		// link's start offset within its text.
		@Override
		public void onWebLinkPasted(ArticleTextData data, 
				String webLink, int startPosition) {
			
			//show web link add dialog
			showWebLinkAddDialog(data, webLink, startPosition);
		}
		
	};
	
	/**
	 * 텍스트 변경 이벤트
	 */
	private IArticleTextListener footerTextListener = new IArticleTextListener() {

		// Footer variant of the text listener: a null anchor item tells addResourceList to split
		// the footer text at the stored offset.
		@Override
		public void onCursorPositionChanged(ArticleTextData data,
				int position) {
			
			//set add position
			addingPositionForArticleData = null;
			addingPositionForCursorPosition = position;
			
			DLog.d(TAG, "footer text focus changed position : " + position);
		}

		@Override
		public void onEndWriting() {
			
			try {
				//event
				if(contentEventListener != null) {
					
					contentEventListener.onTextChanged();
				}
			} catch (Exception e) {

				DLog.e(TAG, "on end writing error", e);
			}
		}

		@Override
		public void onWebLinkPasted(ArticleTextData data, 
				String webLink, int startPosition) {
			
			//show web link add dialog
			showWebLinkAddDialog(data, webLink, startPosition);
		}
	};
	
	/**
	 * init base view
	 * @param feedType - feed type
	 * @param titleHintText - 타이틀 힌트 텍스트
	 * @param contentHintText - 컨텐츠 힌트 텍스트
	 * @param customHeaderView - 사용자 정의 헤더 뷰
	 */
	public void initBaseView(final FeedType feedType, final int titleHintText, final int contentHintText, final View customHeaderView) {
		
		// Builds the fixed parts around the list and needs to run before content is set, because
		// the footer data it creates is what setResourceList, setArticleDataList and the move and
		// delete edits use. A custom header, when given, is added before the title view.
		try {
			//add header view
			if(customHeaderView != null) {

				articleMediaListEditorViewManager.addHeaderView(customHeaderView);
			}
			
			//add title view
			if(FeedType.beautytip.equals(feedType) || FeedType.question.equals(feedType) || FeedType.talk.equals(feedType)  || FeedType.brandtip.equals(feedType)) {

				//add title view
				titleHeaderView = new ArticleTitleView(getContext());
				// Only beautytip, question, talk and brandtip feeds get a title view, and its next
				// action moves focus to the first text item. For other feeds titleHeaderView stays
				// null, so isValidTitle returns true and getTitleText returns null.
				titleHeaderView.setTitleHintText(titleHintText);
				titleHeaderView.setTitleEventListener(new ArticleTitleView.TitleEventListener() {
					
					@Override
					public void onActionNext() {
						
						try {
							//focus to first text data
							articleMediaListEditorViewManager.requestFocusToFirstTextData();
						} catch (Exception e) {

							DLog.e(TAG, "on action next error", e);
						}
					}
				});
				articleMediaListEditorViewManager.addHeaderView(titleHeaderView);
			}
			
			//add footer view
			if(FeedType.beautyshot.equals(feedType)) {
				
				//beautyshot -> hint view
				baseHintTextView = new ArticleWriteHintView(getContext());
				// Beautyshot gets only a hint view as footer and no footer text data, so the
				// getters and validators skip the footer for that feed.
				baseHintTextView.setHintText(contentHintText);
				articleMediaListEditorViewManager.addFooterView(baseHintTextView);
			} else {

				//others -> text view
				baseTextView = articleMediaListEditorViewManager.createArticleWriteTextView();
				// Other feeds get an editable footer text view wired to footerTextListener; losing
				// focus there counts as the end of writing.
				baseTextView.setHintText(contentHintText);
				
				//text event
				baseTextView.setOnArticleTextListener(footerTextListener);
				
				//set on focus change listener
				baseTextView.getEditTextView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						
						try {
							if(!hasFocus) {
								
								if(footerTextListener != null) {
									
									footerTextListener.onEndWriting();
								}
							}
						} catch (Exception e) {

							DLog.e(TAG, "on focus change error", e);
						}
					}
				});
				
				//init article data
				footerArticleTextData = new ArticleTextData("");
				// The footer starts with empty text, and hintText is kept so resetHintText can
				// restore the hint when the list becomes empty.
				baseTextView.setArticleData(footerArticleTextData);
				
				//set hint text
				this.hintText = contentHintText;
				
				//add it
				articleMediaListEditorViewManager.addFooterView(baseTextView);
				
				//dummy view
				View dummy = new View(getContext());
				// A blank tappable area whose height comes from SizeUtilClass getDp(250), added
				// after the footer text view so it sits below it; tapping it focuses the footer
				// and opens the keyboard.
				int height = SizeUtilClass.getInstance().getDp(250);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height);
				dummy.setLayoutParams(params);
				
				//set click listener
				dummy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						try {
							//keyboard show
							showFooterViewKeyboard();
						} catch (Exception e) {

							DLog.e(TAG, "dummy click error", e);
						}
					}
				});
				
				//add dummy view
				articleMediaListEditorViewManager.addFooterView(dummy);
			}
		} catch(Exception e) {
				
			DLog.e(TAG, "init content header view error", e);
		}
	}
	
	/**
	 * show footer view keyboard
	 */
	private void showFooterViewKeyboard() {
		
		// Focus is requested first and the keyboard is shown 30 ms later on the edit view's own
		// queue; the runnable checks baseTextView again because it runs after this method has
		// returned.
		try {
			
			baseTextView.getEditTextView().requestFocus();
			
			//delayed run
			baseTextView.getEditTextView().postDelayed(new Runnable() {

				@Override
				public void run() {

					try {
						if(baseTextView == null || baseTextView.getEditTextView() == null) {
							
							return;
						}
						//show keyboard 
						InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.showSoftInput(baseTextView.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);

					} catch (Exception e) {

						DLog.e(TAG, "keyboard show error", e);
					}
				}

			}, 30L);
		
		} catch(Exception e) {
			
			DLog.e(TAG, "show footer view keyboard error", e);
		}
	}
	
	/**
	 * refresh view
	 */
	public void refreshView() {
		
		// Re-applies the hint rule and redraws; does nothing before the list manager exists.
		try {
			if(articleMediaListEditorViewManager == null) {
				
				return;
			}
			
			//reset hint text
			resetHintText();
			
			//refresh
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch (Exception e) {

			DLog.e(TAG, "refresh error !!", e);
		}
	}

	/**
	 * reset hint text
	 */
	private void resetHintText() {

		// The hint shows only while the list has no items. Footer text is not counted, so an empty
		// list with typed footer text still passes the hint id, and a non-empty list passes 0
		// instead.
		try {
			if(articleMediaListEditorViewManager == null) {
				
				return;
			}

			if(articleMediaListEditorViewManager.getCount() > 0) {
				
				//set hint text
				if(baseHintTextView != null) {
					
					//set hint text
					baseHintTextView.setVisibility(View.INVISIBLE);
				}
				
				//set hint text
				if(baseTextView != null) {
					
					//hint text
					baseTextView.setHintText(0);
				}
			} else {

				//set hint text
				if(baseHintTextView != null) {
					
					//set hint text
					baseHintTextView.setVisibility(View.VISIBLE);
				}
				
				//set hint text
				if(baseTextView != null) {
					
					//hint text
					baseTextView.setHintText(hintText);
				}
			}
		} catch(Exception e) {

			DLog.e(TAG, "reset hint text error", e);
		}
	}
	

	/**
	 * set title text
	 * @param titleText - 타이틀 텍스트
	 */
	public void setTitleText(String titleText) {
		
		// Has no effect for feeds without a title view.
		try {
			//set title header
			if(titleHeaderView != null) {
				
				titleHeaderView.setTitleText(titleText);
			}
		} catch (Exception e) {

			DLog.e(TAG, "set title text error", e);
		}
	}
	
	/**
	 * get title text
	 * @return String
	 */
	public String getTitleText() {
		
		try {
			if(titleHeaderView == null) {
				
				return null;
			}
			
			return titleHeaderView.getTitleText();
		} catch (Exception e) {
			
			DLog.e(TAG, "get title text error", e);
			return null;
		} 
	}
	
	/********************* get set ****************************/
	
	/**
	 * set resource list
	 * @param resourceList - 리소스 리스트
	 */
	public void setResourceList(List<ResourceObject> resourceList) {
		
		// Replaces the whole list with items converted from the resources; a null resource list or
		// a null conversion leaves the list empty.
		try {
			//clear
			articleMediaListEditorViewManager.clear();
			
			//convert
			if(resourceList != null) {
				
				List<ArticleData> articleDataList = ResourceConvertHelper.getArticleDataListFromResourceList(resourceList);
				if(articleDataList != null) {
					
					//set list
					articleMediaListEditorViewManager.addAll(articleDataList);
				} 
			}
			
			//check last
			int position = articleMediaListEditorViewManager.getCount();
			// When a footer exists, a trailing text item is moved into it so the list does not end in text.
			if(position > 0 && footerArticleTextData != null) {
				
				// Example: resources [text "a", image, text "b"] end as list [text "a", image]
				// with footer "b". If the last item is not text, the footer keeps whatever text it
				// already had.
				ArticleData item = articleMediaListEditorViewManager.getItem(position-1);
				if(item instanceof ArticleTextData) {
					
					footerArticleTextData.setTextData(((ArticleTextData)item).getTextData());
					baseTextView.setArticleData(footerArticleTextData);
					articleMediaListEditorViewManager.remove(position-1);
				}
			}
			
			//reset hint text
			resetHintText();
			
			//refresh list
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch (Exception e) {

			DLog.e(TAG, "set resource list error", e);
		}
	}
	
	/**
	 * get resource list
	 */
	public List<ResourceObject> getResourceList() {
		
		// Inverse of setResourceList: list items in order, skipping any the helper cannot convert,
		// then the footer text as a final TextObject when non-empty. This method has no try/catch,
		// so an exception during conversion reaches the caller.
		List<ResourceObject> resourceList = new ArrayList<ResourceObject>();
		
		for(int position=0; position<articleMediaListEditorViewManager.getCount(); position++) {
			
			ResourceObject resourceOjbect = ResourceConvertHelper.
					getResourceObjectFromArticleData(articleMediaListEditorViewManager.getItem(position));
			if(resourceOjbect != null) {
				
				resourceList.add(resourceOjbect);
			}
		}
		
		//add last data
		if(footerArticleTextData != null) {
			
			if(!TextUtils.isEmpty(footerArticleTextData.getTextData())) {
				
				TextObject textObject = new TextObject();
				textObject.setContent(footerArticleTextData.getTextData());
				
				resourceList.add(textObject);
			}
		}
		
		return resourceList;
	}
	
	/**
	 * get article data list
	 * @return List<ArticleData>
	 */
	public List<ArticleData> getArticleDataList() {
		
		// Returns the list items in order plus the footer data object itself when its text is
		// non-empty; returns null only on an exception.
		try {
			List<ArticleData> articleDataList = new ArrayList<ArticleData>();
			
			if(articleMediaListEditorViewManager != null) {
				
				for(int position=0; position<articleMediaListEditorViewManager.getCount(); position++) {
					
					ArticleData articleData = articleMediaListEditorViewManager.getItem(position);
					
					if(articleData != null) {
						
						articleDataList.add(articleData);
					}
				}
			}
			
			//add last data
			if(footerArticleTextData != null) {
				
				if(!TextUtils.isEmpty(footerArticleTextData.getTextData())) {
					
					articleDataList.add(footerArticleTextData);
				}
			}
			
			return articleDataList;
			
		} catch(Exception e) {
			
			DLog.e(TAG, "get article data list error", e);
			return null;
		}
	}
	
	/**
	 * set article data list
	 * @param articleDataList - article data list
	 */
	public void setArticleDataList(List<ArticleData> articleDataList) {

		try {
			// A null list leaves the current content as it is rather than clearing it; otherwise
			// the same trailing-text rule as in setResourceList applies.
			if(articleMediaListEditorViewManager == null || articleDataList == null) {
				
				return;
			}
			
			//clear
			articleMediaListEditorViewManager.clear();
			
			//add all
			articleMediaListEditorViewManager.addAll(articleDataList);
			
			//check last
			int position = articleMediaListEditorViewManager.getCount();
			if(position > 0 && footerArticleTextData != null) {
				
				ArticleData item = articleMediaListEditorViewManager.getItem(position-1);
				if(item instanceof ArticleTextData) {
					
					footerArticleTextData.setTextData(((ArticleTextData)item).getTextData());
					baseTextView.setArticleData(footerArticleTextData);
					articleMediaListEditorViewManager.remove(position-1);
				}
			}
			
			//reset hint text
			resetHintText();
			
			//refresh
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch(Exception e) {
			
			DLog.e(TAG, "set article data list error", e);
		}
	}
	
	/**
	 * add resource
	 * @param articleDataList - 이미지(갤러리, 애니) 
	 */
	public void addResourceList(List<ArticleData> articleDataList) {
		
		// Inserts new media at the recorded anchor and then clears the anchor. A null or empty
		// list returns early without clearing it.
		try {
			if(articleMediaListEditorViewManager == null) {
				
				return;
			}
			
			if(articleDataList == null || articleDataList.size() <= 0) {
				
				return;
			}
			
			if(addingPositionForArticleData != null) {
				
				// A non-text anchor gets the media right after it, and an anchor no longer found
				// in the list sends them to the end.
				int position = articleMediaListEditorViewManager.getPosition(addingPositionForArticleData);
				
				//check for text
				ArticleData item = (position >= 0 ? articleMediaListEditorViewManager.getItem(position) : null);
				// Anchor is a text item: its text is split at the cursor offset, the first part
				// stays, the second becomes a new text item, and the media go between. Example:
				// "hello world" with offset 5 gives "hello", the media, then "world". An offset
				// past the end of the text makes substring throw before anything changes, and the
				// call is only logged.
				if(item instanceof ArticleTextData) {
					
					//get text data
					String textData = ((ArticleTextData)item).getTextData();
					
					//set first second text
					String firstString = textData.substring(0, addingPositionForCursorPosition).trim();
					String secondString = textData.substring(addingPositionForCursorPosition).trim();
					
					((ArticleTextData)item).setTextData(firstString);
					
					ArticleTextData secondTextData = new ArticleTextData(secondString);
					// The second text is inserted at position + 1 before insertAll uses the same
					// index, so the media push it down and end up between the two halves.
					articleMediaListEditorViewManager.insert(secondTextData, position+1);
					
					//insert all
					articleMediaListEditorViewManager.insertAll(articleDataList, position+1);
				} else {
					
					//add all
					articleMediaListEditorViewManager.insertAll(articleDataList, 
							position >= 0 ? position+1 : articleMediaListEditorViewManager.getCount());
				}
			} else {
				
				//footer
				String textData = (footerArticleTextData != null ? footerArticleTextData.getTextData() : null);
				// Footer anchor with text: the part before the offset becomes a new list item at
				// the end, the media follow it, and the footer keeps the rest. Example: footer "ab
				// cd" with offset 2 gives list text "ab", the media, footer "cd". Empty footer
				// text, or no footer, just appends the media.
				if(!TextUtils.isEmpty(textData)) {
					
					//set first second text
					String firstString = textData.substring(0, addingPositionForCursorPosition).trim();
					String secondString = textData.substring(addingPositionForCursorPosition).trim();
					
					ArticleTextData firstTextData = new ArticleTextData(firstString);
					articleMediaListEditorViewManager.add(firstTextData);
					
					articleMediaListEditorViewManager.addAll(articleDataList);
					
					footerArticleTextData.setTextData(secondString);
					baseTextView.setArticleData(footerArticleTextData);
				} else {
					
					//footer
					articleMediaListEditorViewManager.addAll(articleDataList);
				}
			}
			
			//reset current pos
			addingPositionForArticleData = null;
			// After this reset, a later call without a new cursor event takes the footer branch
			// with offset 0: non-empty footer text then yields an empty text item before the media
			// and stays in the footer, trimmed.
			addingPositionForCursorPosition = 0;
			
			//reset hint text
			resetHintText();
			
			//refresh
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch(Exception e) {
			
			DLog.e(TAG, "add resource error", e);
		}
	}
	
	/**
	 * set main image, main gif or other data
	 */
	private void setMainImage() {
		
		// Picks a representative: the first flagged representative-capable non-text item, or else
		// the first representative-capable item of any kind, and hands it to
		// onArticleMediaSelected; with neither, null is passed, which clears the current
		// selection.
		try {
			if(articleMediaListEditorViewManager == null || articleMediaListEditorViewManager.getCount() < 1) {
				
				DLog.d(TAG, "media item is null or empty");
				return;
			}
			
			DLog.d(TAG, "check exist main image!!");
			
			//check exist main more
			ArticleData.ICanBeRepresentativeImage mainImage = null;
			int itemCount = articleMediaListEditorViewManager.getCount();
			
			for(int position=0; position<itemCount; position++) {
				
				if(articleMediaListEditorViewManager.getItem(position) instanceof ArticleTextData) {
					
					continue;
				}
				if((articleMediaListEditorViewManager.getItem(position) instanceof ArticleData.ICanBeRepresentativeImage)) {
					
					boolean isRepresentative = 
							((ArticleData.ICanBeRepresentativeImage)(articleMediaListEditorViewManager.getItem(position))).
							isRepresentativeImage();
					
					if(isRepresentative) {
						
						mainImage = ((ArticleData.ICanBeRepresentativeImage)(articleMediaListEditorViewManager.getItem(position)));
						break;
					}
				}
			}
			
			if(mainImage == null) {
				
				for(int position=0; position<itemCount; position++) {
					
					if((articleMediaListEditorViewManager.getItem(position) instanceof ArticleData.ICanBeRepresentativeImage)) {
						
						mainImage = ((ArticleData.ICanBeRepresentativeImage)(articleMediaListEditorViewManager.getItem(position)));
						break;
					}
				}
			}
			
			//event 
			onArticleMediaSelected(mainImage);
			
		} catch(Exception e) {
			
			DLog.e(TAG, "set main image error !!", e);
		}
	}
	
	/**
	 * on article media selected
	 * @param articleData - article data
	 */
	public void onArticleMediaSelected(ArticleData.ICanBeRepresentativeImage articleData) {
		
		// Only the previously remembered selection is unflagged, not every item, and then the new
		// one is flagged; null just clears. Unlike setRepresentativeArticleData, this keeps
		// selectedArticleData in step with the flags.
		try {
			if(selectedArticleData != null) {
				
				selectedArticleData.setRepresentativeImage(false);
			}
			
			//set main image
			selectedArticleData = articleData;
			if(selectedArticleData != null) {
				
				selectedArticleData.setRepresentativeImage(true);
			}
			
			//refresh
			articleMediaListEditorViewManager.notifyDataSetChanged();
			
		} catch(Exception e) {
			
			DLog.e(TAG, "on article media selected", e);
		}
	}
	
	/**
	 * has any data
	 * @return -  boolean
	 */
	public boolean hasAnyData() {
		
		// True when there is title text, any list item (of any kind, even an empty text item) or
		// footer text; false on an exception.
		try {
			if(titleHeaderView != null) {
				
				if(!TextUtils.isEmpty(titleHeaderView.getTitleText())) {
					
					return true;
				}
			}
			
			if(articleMediaListEditorViewManager != null) {
				
				if(articleMediaListEditorViewManager.getCount() > 0) {
					
					return true;
				}
			}
			
			if(footerArticleTextData != null) {
				
				if(!TextUtils.isEmpty(footerArticleTextData.getTextData())) {
					
					return true;
				} 
			}
			
			return false;
			
		} catch(Exception e) {
			
			DLog.e(TAG, "has any data error", e);
			return false;
		}
	}
	
	/**
	 * 타이틀이 유효한지 검사
	 * @return boolean
	 */
	public boolean isValidTitle() {
		
		// Feeds without a title view always pass; with one, the title must be non-empty.
		try {
			//check title view
			if(titleHeaderView != null) {
				
				return !TextUtils.isEmpty(titleHeaderView.getTitleText());
			} else {
				
				return true;
			}
			
		} catch(Exception e) {
			
			DLog.e(TAG, "is valid title error", e);
			return false;
		}
	}
	
	/**
	 * 리소스가 유효한지 검사
	 * @return boolean
	 */
	public boolean isValidResource() {
		
		// Any list item makes the content valid; with an empty list it falls back to non-empty
		// footer text, and having no footer means invalid.
		try {
			if(articleMediaListEditorViewManager == null) {
				
				return false;
			}
			
			if(articleMediaListEditorViewManager.getCount() <= 0) {
				
				//check footer
				if(footerArticleTextData == null) {
					
					return false;
				} else {
					
					return !TextUtils.isEmpty(footerArticleTextData.getTextData());
				}
			} else {
				
				return true;
			}
		} catch(Exception e) {
			
			DLog.e(TAG, "in valid resource error", e);
			return false;
		}
	}
	
	/**
	 * 대표 이미지가 선택되었는지 검사
	 * @return - boolean
	 */
	public boolean isRepresentativeSelected() {
		
		// True if some representative-capable item is flagged, or if there is no such item at all;
		// a text-only list passes, while two images with neither flagged fail.
		try {
			if(articleMediaListEditorViewManager == null) {
				
				return false;
			}
			
			boolean isExistImage = false;
			for(int position=0; position < articleMediaListEditorViewManager.getCount(); position++) {
				
				ArticleData item = articleMediaListEditorViewManager.getItem(position);
				if(item != null && (item instanceof ArticleData.ICanBeRepresentativeImage)) {
				
					isExistImage = true;
					boolean isRepresentative = ((ArticleData.ICanBeRepresentativeImage)item).isRepresentativeImage();
					
					if(isRepresentative) {
						
						return true;
					}
				}
			}
			
			return !isExistImage;
			
		} catch(Exception e) {
			
			DLog.e(TAG, "is representative selected error", e);
			return false;
		}
	}
	
	/**
	 * getImageItemCount
	 * @return - int
	 */
	public int getImageItemCount() {
		
		// Counts only ArticleImageData and ArticleGifData items in the list; the footer is not
		// counted, and an exception gives 0.
		try {
			int itemCount = articleMediaListEditorViewManager.getCount();
			int imageCount = 0;
			
			for(int position=0; position<itemCount; position++) {
				
				ArticleData data = articleMediaListEditorViewManager.getItem(position);
				
				if(data == null) {
					
					continue;
				}
				
				if(data instanceof ArticleImageData || data instanceof ArticleGifData) {
					
					imageCount++;
				}
			}
			
			return imageCount;
			
		} catch(Exception e) {
			
			DLog.e(TAG, "get image item count error", e);
			return 0;
		}
	}
	
	/**
	 * getNonTextResourceItemCount
	 * @return - int
	 */
	public int getNonTextResourceItemCount() {

		// Counts every non-null list item that is not text; the footer is not counted.
		try {
			int itemCount = articleMediaListEditorViewManager.getCount();
			int imageCount = 0;

			for (int position = 0; position < itemCount; position++) {

				ArticleData data = articleMediaListEditorViewManager
						.getItem(position);

				if (data == null) {

					continue;
				}

				if (!(data instanceof ArticleTextData)) {

					imageCount++;
				}
			}

			return imageCount;

		} catch (Exception e) {

			DLog.e(TAG, "get non text resource item count error", e);
			return 0;
		}
	}
	

	/**
	 * getPollItemCount
	 * @return - int
	 */
	public int getPollItemCount() {

		// Counts the ArticlePollData items in the list; an exception gives 0.
		try {
			int itemCount = articleMediaListEditorViewManager.getCount();
			int imageCount = 0;

			for (int position = 0; position < itemCount; position++) {

				ArticleData data = articleMediaListEditorViewManager.getItem(position);

				if (data == null) {

					continue;
				}

				if (data instanceof ArticlePollData) {

					imageCount++;
				}
			}

			return imageCount;

		} catch (Exception e) {

			DLog.e(TAG, "get poll item count error", e);
			return 0;
		}
	}
	
	/**
	 * getResourceTotalTextLength
	 * @return - int
	 */
	public int getResourceTotalTextLength() {
		
		// Sums the trimmed text lengths of text items, the descriptions of image-type items and
		// the footer text. Example: text "  ab  " adds 2, an image description "xyz" adds 3 and
		// footer "c" adds 1, for 6 in total; inner spaces count, so "a b" adds 3.
		try {
			int totalLength = 0;
			if(articleMediaListEditorViewManager != null) {

				for(int position = 0; position < articleMediaListEditorViewManager.getCount(); position++) {

					ArticleData item = articleMediaListEditorViewManager.getItem(position);
					if(item != null) {

						String textData = null;
						
						//calculate text length
						if(item instanceof ArticleTextData) {
							
							textData = ((ArticleTextData)item).getTextData();
							if(!TextUtils.isEmpty(textData)) {
					
								totalLength += textData.trim().length();
							}
						} else if(item instanceof ArticleData.IImageTypeResource) {
							
							textData = ((ArticleData.IImageTypeResource)item).getDescription();
							if(!TextUtils.isEmpty(textData)) {
					
								totalLength += textData.trim().length();
							}
						}
					}
				}
			}
			
			//footer item
			if(footerArticleTextData != null) {
				
				if(!TextUtils.isEmpty(footerArticleTextData.getTextData())) {
					
					totalLength += footerArticleTextData.getTextData().trim().length();
				}
			}
			
			return totalLength;
			
		} catch(Exception e) {
			
			DLog.e(TAG, "get resource total text length error", e);
			return 0;
		}
	}
	

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		
		articleMediaListEditorViewManager.setRecycledImageUtils(recycleUtils);
	}
	
	
	
	/**************** auto complete ******************/

	/**
	 * update complete function
	 */
	private IUpdateCompleteFunction iUpdateCompleteFunction = new IUpdateCompleteFunction() {
		
		//cursor
		private String cursor = null;
		
		
		// Tag autocomplete with paging: an initial search clears the stored cursor and fetches the
		// first page, and each later call fetches the next page only while the stored cursor is
		// non-empty, storing result.getPreviousCursor() for the next call. With no cursor left, or
		// on a network or other error, it returns null. The request runs on the calling thread,
		// and the one cursor is shared across different query strings.
		@Override
		public List<AutoCompleteData> onUpdate(String hashTagString, int size, boolean initSearch) {

			try {
				DLog.d(TAG, "on update Auto complete hashTag");
				DLog.d(TAG, "hashTag string :" + hashTagString);
				DLog.d(TAG, "hashTag size :" + size);
				
				// Example: onUpdate("abc", 20, true) fetches up to 20 tags; onUpdate("abc", 20,
				// false) then continues from the stored cursor, and it returns null once a result
				// carries no cursor.
				if(initSearch || !(TextUtils.isEmpty(cursor))) {
					
					//create item
					List<AutoCompleteData> autoCompletionItems = new ArrayList<AutoCompleteData>();
					
					//request tag
					Map<RequestGetTags, Object> options = new HashMap<RequestGetTags, Object>();
					options.put(RequestGetTags.limit, size);
					options.put(RequestGetTags.tag, hashTagString);
					
					if(initSearch) {
						
						cursor = null;
					}
					
					if(!(TextUtils.isEmpty(cursor))) {
						
						options.put(RequestGetTags.cursor, cursor);
					}
					
					GetResult<Tag> result = TagManager.getInstance().
							getTags(BasicDataManager.getInstance().getToken(), options);
					
					List<Tag> tagList = result.getEntities();
					
					//set cursor
					cursor = result.getPreviousCursor();
					
					//convert
					for(int index=0; index<tagList.size(); index++) {
						
						Tag tag = tagList.get(index);
						
						autoCompletionItems.add(new AutoCompleteData(tag.getTagName()));
					}
					
					return autoCompletionItems;
				}
			} catch(NetworkErrorException nee) {
				
				DLog.w(TAG, "network error", nee);
			} catch(Exception e) {
				
				DLog.e(TAG, "on update error", e);
			}
			
			return null;
		}
	};
}

/*
 * Converts article content blocks between three forms: a JSON array of tagged objects, the app's
 * ArticleData subclasses and the library's ResourceObject subclasses.
 * getArticleDataListFromJSONString turns the JSON into ArticleData,
 * getResourceObjectFromArticleData turns one ArticleData into a ResourceObject, and
 * getArticleDataListFromResourceList turns a ResourceObject list back into ArticleData. The
 * methods share no state. Each one catches any exception, logs it and returns null, so for the two
 * list methods null means failure while an empty list means nothing usable was found.
 */
package com.ui.monyapp.utils;

import android.text.TextUtils;

import com.ui.monyapp.sns.etc.ArticleData;
import com.ui.monyapp.sns.etc.ArticleGifData;
import com.ui.monyapp.sns.etc.ArticleImageData;
import com.ui.monyapp.sns.etc.ArticlePollData;
import com.ui.monyapp.sns.etc.ArticleTextData;
import com.ui.monyapp.sns.etc.ArticleVideoData;
import com.ui.monyapp.sns.etc.ArticleWebLinkData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.PollObject;
import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.sns.poll.entity.PollItem;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONArray;

public class ResourceConvertHelper {
	private static final String TAG = "ResourceConvertHelper";
	
	/**
	 * A null or empty string gives an empty list, not null. Every array element must be a JSON
	 * object, because getJSONObject throws otherwise and the whole call then returns null.
	 * Elements with no "tag" key, an empty tag or an unrecognized tag are skipped silently. Kept
	 * blocks stay in array order, so ["texts","foo","videos"] yields a text block followed by a
	 * video block.
	 */
	public static List<ArticleData> getArticleDataListFromJSONString (String jsonString) {
		try {
			List<ArticleData> list = new ArrayList<ArticleData>();
			if (TextUtils.isEmpty(jsonString) == false) {
				JSONArray jsonArray = new JSONArray(jsonString);
				
				for (int i = 0; i < jsonArray.length(); i++) {
					if (jsonArray.getJSONObject(i).has("tag") == true) {
						String type = jsonArray.getJSONObject(i).getString("tag");
						if (TextUtils.isEmpty(type) == false) {
							if (type.equals("images") == true) {
								ArticleImageData articleImageData = new ArticleImageData(jsonArray.getJSONObject(i));
								// An image not marked as coming from the server has its UUID used
								// as a local file path. The block is kept only if that file
								// exists, so a missing picture drops just that block instead of
								// failing the whole list.
								if (articleImageData.isImageFromServer() == true) {
									list.add(articleImageData);
								} else {
									File file = new File(articleImageData.getImageUUID());
									if (file.exists() == true) {
										list.add(articleImageData);
									}
								}
							} else if (type.equals("videos") == true) {
								ArticleVideoData articleVideoData = new ArticleVideoData(jsonArray.getJSONObject(i));
								list.add(articleVideoData);
							} else if (type.equals("texts") == true) {
								ArticleTextData articleTextData = new ArticleTextData(jsonArray.getJSONObject(i));
								list.add(articleTextData);
							} else if (type.equals("gifs") == true) {
								ArticleGifData articleGifData = new ArticleGifData(jsonArray.getJSONObject(i));
								
								// GIFs follow the same local-file rule as images: a non-server GIF
								// whose path no longer exists is left out.
								if (articleGifData.isImageFromServer() == true) {
									list.add(articleGifData);
								} else {
									File file = new File(articleGifData.getImageUUID());
									if (file.exists() == true) {
										list.add(articleGifData);
									}
								}
							} else if (type.equals("webLink") == true) {
								ArticleWebLinkData articleWebLinkData = new ArticleWebLinkData(jsonArray.getJSONObject(i));
								list.add(articleWebLinkData);
								
							} else if (type.equals("poll") == true) {
								ArticlePollData articlePollData = new ArticlePollData(jsonArray.getJSONObject(i));
								list.add(articlePollData);
							}
						}
					}
				}
			}
			
			return list;
		} catch (Exception e) {
			DLog.e(TAG, "get article data list from json string error", e);
		}
		
		return null;
	}

	/**
	 * The block is matched by its runtime type in the order shown. Any other type, or a null
	 * argument, matches no branch and returns null without logging. Image, video and GIF blocks
	 * copy their width and height into a new metadata object.
	 */
	public static ResourceObject getResourceObjectFromArticleData(ArticleData data) {
		try {
			ResourceObject resourceObject = null;

			if (data instanceof ArticleImageData) {
				ImageObject imageObject = new ImageObject(((ArticleImageData) data).getImageUUID());
				resourceObject = imageObject;
				imageObject.setDesc(((ArticleImageData) data).getDescription());
				imageObject.setIsMain(((ArticleImageData) data).isRepresentativeImage());
				int width = ((ArticleImageData) data).getWidth();
				int height = ((ArticleImageData) data).getHeight();
				ResourceMetadataObject metadataObject = new ResourceMetadataObject();
				metadataObject.setWidth(width);
				metadataObject.setHeight(height);
				imageObject.setMetadata(metadataObject);
			} else if (data instanceof ArticleVideoData) {
				VideoObject videoObject = new VideoObject(((ArticleVideoData) data).getVideoId());
				resourceObject = videoObject;
				videoObject.setDesc(((ArticleVideoData) data).getDescription());
				videoObject.setIsMain(((ArticleVideoData) data).isRepresentativeImage());
				// A video carries two identifiers: the video id goes to the constructor, and the
				// thumbnail image UUID is set separately.
				videoObject.setImageResourceUuid(((ArticleVideoData) data).getImageUUID());
				int width = ((ArticleVideoData) data).getWidth();
				int height = ((ArticleVideoData) data).getHeight();
				ResourceMetadataObject metadataObject = new ResourceMetadataObject();
				metadataObject.setWidth(width);
				metadataObject.setHeight(height);
				videoObject.setMetadata(metadataObject);
			} else if (data instanceof ArticleTextData) {
				TextObject textObject = new TextObject();
				resourceObject = textObject;
				textObject.setContent(((ArticleTextData) data).getTextData());
			} else if (data instanceof ArticleGifData) {
				GifObject gifObject = new GifObject(((ArticleGifData) data).getImageUUID());
				resourceObject = gifObject;
				gifObject.setDesc(((ArticleGifData) data).getDescription());
				gifObject.setIsMain(((ArticleGifData) data).isRepresentativeImage());
				int width = ((ArticleGifData) data).getWidth();
				int height = ((ArticleGifData) data).getHeight();
				ResourceMetadataObject metadataObject = new ResourceMetadataObject();
				metadataObject.setWidth(width);
				metadataObject.setHeight(height);
				gifObject.setMetadata(metadataObject);
			} else if (data instanceof ArticleWebLinkData) {
				LinkObject linkObject = new LinkObject(((ArticleWebLinkData) data).getWebLinkUrl());
				resourceObject = linkObject;
				linkObject.setTitle(((ArticleWebLinkData) data).getTitle());
				linkObject.setImageUrl(((ArticleWebLinkData) data).getImageUrl());
				linkObject.setDesc(((ArticleWebLinkData) data).getDescription());
			} else if (data instanceof ArticlePollData) {
				// If the poll data already holds a PollObject, that object is returned instead of
				// a new one, so its items and fields are used as they are.
				PollObject pollObject = ((ArticlePollData)data).getOriginPollObject();
				resourceObject = pollObject;

				// Only when no PollObject is held is one assembled from the title, the
				// multiple-choice flag, the deadline and the items.
				if (pollObject == null) {
					pollObject = new PollObject();
					resourceObject = pollObject;
					pollObject.setDesc(((ArticlePollData)data).getTitle());
					pollObject.setIsMultiple(((ArticlePollData)data).isMultiple());
					pollObject.setUntilAt(((ArticlePollData)data).getUntilAt());

					List<PollItem> pollItemList = new ArrayList<>();
					List<ArticlePollData.ArticlePollItem> sourcePollItemList = ((ArticlePollData)data).getPollItemList();
					if (sourcePollItemList != null) {
						for (ArticlePollData.ArticlePollItem sourcePollItem : sourcePollItemList) {
							// Null items are skipped, so the new poll can have fewer items than
							// the source list.
							if (sourcePollItem == null) {
								continue;
							}

							PollItem pollItem = new PollItem();
							pollItem.setDesc(sourcePollItem.getDesc());
							pollItem.setImageUuid(sourcePollItem.getImageUuid());

							pollItemList.add(pollItem);
						}
					}

					pollObject.setPollItems(pollItemList);
				}

				// An untilAt of 0 is turned back into null. This reverses the 0L that
				// getArticleDataListFromResourceList puts in for a missing deadline: 0 becomes
				// null, while 1500 stays 1500. It also changes a PollObject obtained from
				// getOriginPollObject.
				Long untilAt = pollObject.getUntilAt();
				if (untilAt != null && untilAt == 0) {
					pollObject.setUntilAt(null);
				}
			}

			return resourceObject;
		} catch (Exception e) {
			DLog.e(TAG, "get resource object from article data error", e);
		}

		return null;
	}

	/**
	 * A null list returns null, and null elements are skipped. Each element is matched by runtime
	 * type, and elements of any other type add nothing.
	 */
	public static List<ArticleData> getArticleDataListFromResourceList(List<ResourceObject> list) {
		try {
			if (list == null) {
				return null;
			}

			List<ArticleData> articleDataList = new ArrayList<ArticleData>();
			for (ResourceObject resourceObject : list) {
				if (resourceObject == null) {
					continue;
				}
				
				// A null isMain reads as false. Missing metadata, or a null width or height, reads
				// as 0, so an image with no metadata gets 0 x 0.
				final boolean mainImage = resourceObject.getIsMain() != null ? resourceObject.getIsMain() : false;
				int imageWidth = 0;
				int imageHeight = 0;
				if (resourceObject.getMetadata() != null) {
					imageWidth = resourceObject.getMetadata().getWidth() != null ? resourceObject.getMetadata().getWidth() : 0;
					imageHeight = resourceObject.getMetadata().getHeight() != null ? resourceObject.getMetadata().getHeight() : 0;
				}

				if (resourceObject instanceof ImageObject) {
					ArticleImageData articleImageData = new ArticleImageData(resourceObject.getImageResourceUuid(), resourceObject.getDesc(), mainImage, true, imageWidth, imageHeight);
					articleDataList.add(articleImageData);
				} else if (resourceObject instanceof VideoObject) {
					// The video's uuid and its image resource UUID go into the two identifier
					// slots, the reverse of the video branch of getResourceObjectFromArticleData.
					ArticleVideoData articleVideoData = new ArticleVideoData(resourceObject.getUuid(), resourceObject.getImageResourceUuid(), resourceObject.getDesc(), mainImage, true, imageWidth, imageHeight);
					articleDataList.add(articleVideoData);
				} else if (resourceObject instanceof TextObject) {
					ArticleTextData articleTextData = new ArticleTextData(((TextObject)resourceObject).getContent());
					articleDataList.add(articleTextData);
				} else if (resourceObject instanceof GifObject) {
					ArticleGifData articleGifData = new ArticleGifData(resourceObject.getImageResourceUuid(), resourceObject.getDesc(), mainImage, true, imageWidth, imageHeight);
					articleDataList.add(articleGifData);
				} else if (resourceObject instanceof LinkObject) {
					// The link block is rebuilt from the resource's uuid, title, description and
					// image URL.
					ArticleWebLinkData articleWebLinkData = new ArticleWebLinkData(resourceObject.getUuid(), ((LinkObject)resourceObject).getTitle(), resourceObject.getDesc(), ((LinkObject) resourceObject).getImageUrl());
					articleDataList.add(articleWebLinkData);
				} else if (resourceObject instanceof PollObject) {
					List<ArticlePollData.ArticlePollItem> articlePollItemList = new ArrayList<>();
					List<PollItem> sourcePollItemList = ((PollObject)resourceObject).getPollItems();
					if (sourcePollItemList != null) {
						// Null poll items are skipped. Each remaining item keeps only its
						// description and image UUID, with true passed as the third constructor
						// argument.
						for (PollItem sourceItem : sourcePollItemList) {
							if (sourceItem == null) {
								continue;
							}

							ArticlePollData.ArticlePollItem articlePollItem =
									new ArticlePollData.ArticlePollItem(sourceItem.getDesc(), sourceItem.getImageUuid(), true);
							articlePollItemList.add(articlePollItem);
						}
					}

					// a poll without a deadline carries no untilAt
					ArticlePollData articlePollData = new ArticlePollData(resourceObject.getDesc(),
							articlePollItemList,
							((PollObject)resourceObject).getIsMultiple(),
							((PollObject)resourceObject).getUntilAt() != null ? ((PollObject)resourceObject).getUntilAt() : 0L,
							(PollObject) resourceObject);
					articleDataList.add(articlePollData);
				}
			}

			return articleDataList;
		} catch (Exception e) {
			DLog.e(TAG, "get article data list error", e);
		}

		return null;
	}
}

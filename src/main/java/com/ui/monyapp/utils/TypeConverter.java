/*
 * Converts the library's ConnectedType, FeedType and TalkCategory values into one another or into
 * localized display strings. It also handles the talk category order saved through
 * QoopicPreferences. The converters return null for null input, an unmatched value or a caught
 * error. getEditedTalkCategoryList checks the saved order against the default editor list and
 * falls back to the default when the two sets differ.
 */
package com.ui.monyapp.utils;

import android.content.Context;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class TypeConverter {
    private static String TAG = "TypeConverter";

    /**
     * FeedType.valueOf needs an exact constant name: "review" converts, while "Review" or ""
     * throws, is logged as a warning and returns null.
     */
    public static FeedType getFeedTypeFromConnectedTypeString(String type) {
        if (type == null) {
            return null;
        }

        try {
            return FeedType.valueOf(type);
        } catch (Exception e) {
            UserLog.w(TAG, "convert error, connected type string : " + type, e);
        }

        return null;
    }

    /**
     * The conversion goes by constant name, so a ConnectedType whose name has no FeedType
     * counterpart is logged and returns null.
     */
    public static FeedType getFeedTypeFromConnectedType(ConnectedType connectedType) {
        if (connectedType == null) {
            return null;
        }

        try {
            return FeedType.valueOf(connectedType.name());
        } catch (Exception e) {
            UserLog.w(TAG, "convert error, connected type : " + connectedType.name(), e);
        }

        return null;
    }

	/**
	 * ConnectedType values not listed in the switch fall through to the final null.
	 */
	public static String getConnectedTypeString(Context context, ConnectedType connectedType) {
		if (context == null || connectedType == null) {
			return null;
		}

		try {
			switch (connectedType) {
				case talk : return context.getString(R.string.connected_type_talk_text);
				case question : return context.getString(R.string.connected_type_question_text);
				case review : return context.getString(R.string.connected_type_review_text);
				case powerreview : return context.getString(R.string.connected_type_powerreview_text);
				case minireview : return context.getString(R.string.connected_type_minireview_text);
				case beautyshot : return context.getString(R.string.connected_type_beautyshot_text);
				case beautytip : return context.getString(R.string.connected_type_beautytip_text);
				case brandtip : return context.getString(R.string.connected_type_brandtip_text);
				case brand : return context.getString(R.string.connected_type_brand_text);
				case user : return context.getString(R.string.connected_type_user_text);
				case page : return context.getString(R.string.connected_type_page_text);
				case product : return context.getString(R.string.connected_type_product_text);
				case weblink : return context.getString(R.string.connected_type_weblink_text);
				case salealarm : return context.getString(R.string.connected_type_salealarm_text);
				case plusevent : return context.getString(R.string.connected_type_plusevent_text);
			}
		} catch (Exception e) {
			DLog.e(TAG, "get connected type string error", e);
		}

		return null;
	}

	/**
	 * Only the ten listed FeedType values get a label; any other value returns null.
	 */
	public static String getFeedTypeString(Context context, FeedType feedType) {
		if (context == null || feedType == null) {
			return null;
		}

		try {
			switch (feedType) {
				case talk			:	return context.getString(R.string.feed_talk);
				case question		:	return context.getString(R.string.feed_qna);
				case review			:	return context.getString(R.string.feed_review);
				case powerreview	:	return context.getString(R.string.feed_powerreview);
				case minireview		:	return context.getString(R.string.feed_minireview);
				case beautyshot		:	return context.getString(R.string.feed_beautyshot);
				case beautytip		:	return context.getString(R.string.feed_beauty_tip);
				case brandtip		:	return context.getString(R.string.feed_brandtip);
				case disreview		:	return context.getString(R.string.feed_disreview);
				case answer 		: 	return context.getString(R.string.feed_qna_answer);
			}
		} catch (Exception e) {
			DLog.e(TAG, "get feed type string error", e);
		}

		return null;
	}

	/**
	 * Only category is checked for null. With a null context, a matching category makes getString
	 * throw inside the try, which is logged and returns null. Categories not listed also return
	 * null.
	 */
	public static String getTalkCategoryString(Context context, TalkCategory category) {
		if (category == null) {
			return null;
		}

		try {
			if (TalkCategory.all == category) {
				return context.getString(R.string.spinner_all);
			} else if (TalkCategory.forum_anonymous == category) {
				return context.getString(R.string.community_anonymous);
			} else if (TalkCategory.forum_twenty == category) {
				return context.getString(R.string.community_twenty_thirty);
			} else if (TalkCategory.forum_teenage == category) {
				return context.getString(R.string.community_teenager);
			} else if (TalkCategory.forum_unpa == category) {
				return context.getString(R.string.community_unpa);
			} else if (TalkCategory.forum_unpacosmetics == category) {
				return context.getString(R.string.community_unpacosmetics);
			} else if (TalkCategory.forum_lifestyle_tip == category) {
				return context.getString(R.string.community_life_tip);
			} else if (TalkCategory.forum_follow == category) {
				return context.getString(R.string.community_follow);
			} else if (TalkCategory.forum_fashion == category) {
				return context.getString(R.string.community_fashion);
			} else if (TalkCategory.forum_diet == category) {
				return context.getString(R.string.community_forum_diet);
			} else if (TalkCategory.forum_entertainment == category) {
				return context.getString(R.string.community_star);
			} else if (TalkCategory.forum_share == category) {
				return context.getString(R.string.community_share);
			} else if (TalkCategory.forum_deal == category) {
				return context.getString(R.string.community_deal);
			} else if (TalkCategory.forum_info == category) {
				return context.getString(R.string.community_info);
			}
		} catch (Exception e) {
			DLog.e(TAG, "get talk category string error", e);
		}

		return null;
	}

	/**
	 * Both lists give the same eight forum categories in the same order. The editor list puts
	 * "all" in front, making nine entries. A new array is built on every call, so callers can
	 * change the one they receive.
	 */
	public static TalkCategory[] getTalkCategoryList(boolean isEditor) {
		if (isEditor) {
			return new TalkCategory[] {
					TalkCategory.all,
					TalkCategory.forum_unpa,
					TalkCategory.forum_deal,
					TalkCategory.forum_teenage,
					TalkCategory.forum_twenty,
					TalkCategory.forum_info,
					TalkCategory.forum_share,
					TalkCategory.forum_fashion,
					TalkCategory.forum_follow};
		} else {
			return new TalkCategory[] {
					TalkCategory.forum_unpa,
					TalkCategory.forum_deal,
					TalkCategory.forum_teenage,
					TalkCategory.forum_twenty,
					TalkCategory.forum_info,
					TalkCategory.forum_share,
					TalkCategory.forum_fashion,
					TalkCategory.forum_follow};
		}
	}

	/**
	 * The saved order is used only if it has the same size as the default editor list and contains
	 * every default category; only the order may differ. A saved list of nine with a duplicate, of
	 * eight, or with forum_diet in place of a default category fails the check. The saved data is
	 * then cleared and the default returned. A null or empty saved list returns the default
	 * without clearing anything.
	 */
	public static TalkCategory[] getEditedTalkCategoryList(Context context) {
		TalkCategory[] categoryList = TypeConverter.getTalkCategoryList(true);

		ArrayList<TalkCategory> editedCategoryList = QoopicPreferences.getTalkCategoryDataList(context);
		if (editedCategoryList != null && editedCategoryList.size() > 0) {
			boolean isChangedList = false;
			// The size check comes first, so any size mismatch counts as changed without scanning
			// the entries.
			if (categoryList.length == editedCategoryList.size()) {
				for (TalkCategory category : categoryList) {
					if (editedCategoryList.contains(category) == false) {
						isChangedList = true;
						break;
					}
				}
			} else {
				isChangedList = true;
			}

			if (isChangedList) {
				QoopicPreferences.clearTalkCategoryDataList(context);
				return categoryList;
			}

			return editedCategoryList.toArray(new TalkCategory[0]);
		}

		return categoryList;
	}

	/**
	 * The list is stored as given. The next getEditedTalkCategoryList call validates it and
	 * discards it if its set differs from the default.
	 */
	public static void setEditedTalkCategoryList(Context context, List<TalkCategory> categoryList) {
		QoopicPreferences.setTalkCategoryDataList(context, categoryList);
	}
}

/*
 * Lays out an article body as a flat sequence of rows. getData records feed details, then appends
 * the tag list, a title marker, an author marker, the item's resource objects, an event-review
 * notice and a white spacer, in that order. getView turns each row into its view. The resource
 * list, feed uuid and ownership flag kept by getData, and the fragment manager from the setter,
 * are read later in getView, so getData and setFragmentManager have to run before the views for
 * those rows are built.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.ArticleSimpleFeedTitleView;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForQuestion;
import com.ui.monyapp.article.view.ArticleGifTypeView;
import com.ui.monyapp.article.view.ArticleLinkTypeView;
import com.ui.monyapp.article.view.ArticlePollTypeView;
import com.ui.monyapp.article.view.ArticleTagAsListView;
import com.ui.monyapp.article.view.ArticleTextTypeView;
import com.ui.monyapp.article.view.ArticleYoutubeVideoTypeView;
import com.ui.monyapp.article.view.EventReviewNoticeView;
import com.ui.monyapp.pluszone.view.subview.ArticleImageTypeView;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.PollObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Builds the rows of an article body. Each row type maps to a view index from 0 to 9 in
 * getIndexOfItemInView, and getSizeOfContainView must stay equal to that count (10).
 */
public class ListableResourceContentView extends ListableContentView {

    private static final String TAG = ListableResourceContentView.class.getSimpleName();

    /**
     * The item's resource list as last read in getData; it is exposed through getResources and
     * passed to each image view.
     */
    private List<ResourceObject> resources = null;

    /**
     * Passed to each video view; it stays null unless setFragmentManager is called before those
     * views are built.
     */
    private FragmentManager fragmentManager = null;

    /**
     * Uuid and ownership of the last Feed seen in getData, passed to each poll view through
     * setParentInfo.
     */
    private String currentFeedUuid = null;
    private boolean isMine = false;

    public ListableResourceContentView() {
        super();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public List<ResourceObject> getResources() {
        return resources;
    }

    @Override
    protected List<?> getData(Object data) {
        if (data instanceof Feed) {
            currentFeedUuid = ((Feed) data).getUuid();
            // A null isMine from the feed counts as not mine.
            isMine = (((Feed) data).getIsMine() != null) ? ((Feed) data).getIsMine() : false;
        }
        if (data instanceof Question) {
            // The question's tags are added as one row holding the whole list, which
            // getIndexOfItemInView and getView recognise by its List type; a null or empty tag
            // list adds no row.
            List<String> questionTagList = ((Question) data).getTagsAsList();
            if (questionTagList != null && questionTagList.size() > 0) {
                list.add(questionTagList);
            }
        }
        if (data instanceof IHasTitle) {
            if (!TextUtils.isEmpty(((IHasTitle) data).getTitle())) {
                // A title row is added only for a non-empty title, and it is just an empty marker
                // object.
                list.add(new TitleData());
            }
        }
        if (data instanceof Question) {
            // Questions get an author row placed after the title and before the body resources.
            list.add(new UserData());
        }
        if (data instanceof IHasResources) {
            resources = ((IHasResources) data).getResources();
            if (resources != null) {
                // Each resource becomes its own row, in the order of the item's list.
                list.addAll(resources);
            }
        }
        if (data instanceof IIsEventReview) {
            // A null event-review flag is treated as false, so no notice row is added.
            boolean isEventArticle = ((IIsEventReview) data).getIsEventReview() != null ?
                    ((IIsEventReview) data).getIsEventReview() : false;
            if (isEventArticle) {
                list.add(new EventReviewData());
            }
        }
        // A white spacer always closes the body, even when nothing else was added.
        list.add(new SectionBlockSpaceData()
                .setBackgroundResource(com.ui.monyapp.R.color.white));

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data) {
        if (data instanceof TitleData) {
            return 0;
        } else if (data instanceof ImageObject) {
            return 1;
        } else if (data instanceof VideoObject) {
            return 2;
        } else if (data instanceof TextObject) {
            return 3;
        } else if (data instanceof GifObject) {
            return 4;
        } else if (data instanceof LinkObject) {
            return 5;
        } else if (data instanceof List) {
            return 6;
        } else if (data instanceof EventReviewData) {
            return 7;
        } else if (data instanceof UserData) {
            return 8;
        } else if (data instanceof PollObject) {
            return 9;
        }
        return -1;
    }

    @Override
    public View getView(Object data, Context context) {
        View view = null;
        try {
            if (data instanceof TitleData) {
                view = new ArticleSimpleFeedTitleView(context);

            } else if (data instanceof ImageObject) {
                // Image views also receive the full resource list recorded by getData.
                view = new ArticleImageTypeView(context);
                ((ArticleImageTypeView) view).setResourceObjectList(resources);
                ((ArticleImageTypeView) view).setRecycledImageUtils(mRecycledUtils.get());

            } else if (data instanceof VideoObject) {
                view = new ArticleYoutubeVideoTypeView(context);
                ((ArticleYoutubeVideoTypeView) view).setFragmentManager(fragmentManager);
                ((ArticleYoutubeVideoTypeView) view).setRecycledImageUtils(mRecycledUtils.get());

            } else if (data instanceof TextObject) {
                view = new ArticleTextTypeView(context);

            } else if (data instanceof GifObject) {
                view = new ArticleGifTypeView(context);
                ((ArticleGifTypeView) view).setRecycledImageUtils(mRecycledUtils.get());

            } else if (data instanceof LinkObject) {
                view = new ArticleLinkTypeView(context);
                ((ArticleLinkTypeView) view).setRecycledImageUtils(mRecycledUtils.get());

            } else if (data instanceof PollObject) {
                // Poll views take whatever uuid and ownership getData last recorded; if no Feed
                // was seen, these are null and false.
                view = new ArticlePollTypeView(context);
                ((ArticlePollTypeView) view).setRecycledImageUtils(mRecycledUtils.get());
                ((ArticlePollTypeView) view).setParentInfo(currentFeedUuid, isMine);

            } else if (data instanceof List) { // TAG
                view = new ArticleTagAsListView(context);

            } else if (data instanceof EventReviewData) {
                view = new EventReviewNoticeView(context);

            } else if (data instanceof UserData) {
                view = new UserInfoSimpleViewForQuestion(context);
                ((UserInfoSimpleViewForQuestion) view).setRecycledImageUtils(mRecycledUtils.get());
            }
        } catch (Exception e) {
            // A failing view constructor or setter is logged and yields no view for that row.
            DLog.e(TAG, "get view error", e);
            return null;
        }
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 10;
    }

    /**
     * Empty marker types, used only to select the title, event-review and author views by their
     * type.
     */
    private static class TitleData extends ListableBaseView.ListableBaseData {

    }

    private static class EventReviewData extends ListableBaseView.ListableBaseData {

    }

    private static class UserData extends ListableBaseView.ListableBaseData {

    }
}

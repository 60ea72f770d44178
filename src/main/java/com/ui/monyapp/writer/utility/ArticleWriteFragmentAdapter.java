/*
 * Backs a view pager whose pages are ArticleWriteStepFragment steps held in an internal list, in
 * the order addFragment receives them. Most public methods pass a single call on to every non-null
 * step: feed type, edit mode, article data, refresh and the saved-data operations. Steps must
 * therefore be added before these calls to be affected by them. The two boolean queries return
 * true as soon as any one step answers true, and resetResourceList reaches only steps that
 * implement IResourceWriteStep. Each method other than the constructor catches and logs exceptions
 * instead of letting them reach the caller.
 */
package com.ui.monyapp.writer.utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ui.monyapp.writer.iface.IResourceWriteStep;
import com.ui.monyapp.writer.stepfragment.ArticleWriteStepFragment;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleWriteFragmentAdapter extends FragmentStatePagerAdapter {

    private final String TAG = ArticleWriteFragmentAdapter.class.getSimpleName();

    /**
     * Created empty in the constructor and grown only by addFragment. A step's position in this
     * list is its pager page index, and the fan-out methods skip null entries.
     */
    private ArrayList<ArticleWriteStepFragment> fragments = null;

    public ArticleWriteFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    /**
     * Pushes the same feed type to every step; with no steps yet it only logs and returns. A step
     * that throws ends the loop, so the steps after it keep their old value.
     */
    public void setFeedType(FeedType feedType) {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.setFeedType(feedType);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set feed type error", e);
        }
    }

    public void setIsEditMode(boolean isEditMode) {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.setEditMode(isEditMode);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set is edit mode error", e);
        }
    }

    /**
     * Passes the one Feed reference to each step in list order. As with the other fan-outs, an
     * exception from one step leaves the remaining steps untouched.
     */
    public void setArticleData(Feed feed) {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.setArticleData(feed);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    public void refreshView() {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.refreshView();
            }
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    /**
     * saveExistData, restoreReviewData and removeSavedData each delegate to every step in list
     * order. A failing step ends the pass, and the steps after it are not reached.
     */
    public void saveExistData() {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.saveExistData();
            }
        } catch (Exception e) {
            DLog.e(TAG, "save exist data error", e);
        }
    }

    public void restoreReviewData() {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.restoreReviewData();
            }
        } catch (Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }

    public void removeSavedData() {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                articleWriteStepFragment.removeSavedData();
            }
        } catch (Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    /**
     * Short-circuits: the first step reporting saved data makes the result true, and later steps
     * are not asked. An empty list, an all-null list, or an exception before any true answer all
     * give false. For example, with three steps answering false, true, false, the loop stops at
     * the second step and returns true.
     */
    public boolean isExistSavedData() {
        boolean isExistSavedData = false;
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return isExistSavedData;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                if (articleWriteStepFragment.isExistSavedData()) {
                    isExistSavedData = true;
                    break;
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }
        return isExistSavedData;
    }

    /**
     * Same any-of rule as isExistSavedData, but each step is asked hasAnyData. The result is false
     * when there are no steps or when a step throws before one answers true.
     */
    public boolean hasAnyData() {
        boolean hasAnyData = false;
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return hasAnyData;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                if (articleWriteStepFragment == null) {
                    continue;
                }
                if (articleWriteStepFragment.hasAnyData()) {
                    hasAnyData = true;
                    break;
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "has any data error", e);
        }
        return hasAnyData;
    }

    public void resetResourceList(List<ResourceObject> resourceObjectList) {
        try {
            if (fragments == null || fragments.isEmpty()) {
                DLog.d(TAG, "article write fragment step list is null or empty");
                return;
            }
            for (ArticleWriteStepFragment articleWriteStepFragment : fragments) {
                // Only steps implementing IResourceWriteStep receive the list; other steps are
                // skipped, so with no such step the call does nothing.
                if (articleWriteStepFragment == null || !(articleWriteStepFragment instanceof IResourceWriteStep)) {
                    continue;
                }
                ((IResourceWriteStep) articleWriteStepFragment).resetResourceList(resourceObjectList);
            }
        } catch (Exception e) {
            DLog.e(TAG, "reset resource list error", e);
        }
    }

    public void addFragment(ArticleWriteStepFragment fragment) {
        try {
            fragments.add(fragment);
            // Tells the pager the page count changed, so it calls getCount again and can show the
            // new step.
            notifyDataSetChanged();
        } catch (Exception e) {
            DLog.e(TAG, "add fragment error", e);
        }
    }

    /**
     * Returns the typed step at a page index. An index outside 0..size-1 throws inside, is logged
     * and yields null, so callers must check the result.
     */
    public ArticleWriteStepFragment getFragment(int position) {
        try {
            return fragments.get(position);
        } catch (Exception e) {
            DLog.e(TAG, "get fragment error", e);
        }
        return null;
    }

    /**
     * Pager-facing version of getFragment: returns the stored step instance for the page, or null
     * for an index out of range.
     */
    @Override
    public Fragment getItem(int position) {
        try {
            return fragments.get(position);
        } catch (Exception e) {
            DLog.e(TAG, "get item error", e);
        }
        return null;
    }

    /**
     * The page count equals the number of added steps, including any null entries.
     */
    @Override
    public int getCount() {
        try {
            return fragments.size();
        } catch (Exception e) {
            DLog.e(TAG, "get count error", e);
        }
        return 0;
    }
}

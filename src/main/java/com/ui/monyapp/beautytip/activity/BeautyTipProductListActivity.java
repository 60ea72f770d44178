/*
 * Shows a list of products handed over by a launching command, optionally under an embedded
 * YouTube player, and on back press returns the player's playing state and position to the caller.
 * onCreate reads the command from the intent extra keyed by the command's simple class name and
 * fills the adapter. It calls setVideoResourceLayout only when the command carries a video object.
 * That method stores the player fragment in a field that onBackPressed later reads. Each list row
 * is a ProductGoodsLinkView that gets this activity as its image recycling helper through the
 * adapter's weak reference.
 */
package com.ui.monyapp.beautytip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.beautytip.view.ProductGoodsLinkView;
import com.ui.monyapp.command.openactivity.CommandOpenBeautyTipProductListActivity;
import com.ui.monyapp.video.YoutubeVideoPlayerFragment;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class BeautyTipProductListActivity extends RecycledImageActivity {

    private final static String TAG = BeautyTipProductListActivity.class.getSimpleName();

    private ProductContainedInfoListAdapter adapter = null;
    /**
     * Stays null when the command has no video, so onBackPressed then returns a result without
     * playback extras.
     */
    private YoutubeVideoPlayerFragment playerFragment = null;
    /**
     * -1 until setVideoResourceLayout replaces it with an id taken from
     * YoutubeVideoPlayerFragment.getFrameLayoutId().
     */
    private int frameLayoutId = -1;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        try {
            // Slide-in animation, paired with the slide-out that onBackPressed plays.
            overridePendingTransition(R.anim.slide_bottom_to_top, 0);

            setContentView(R.layout.beauty_tip_product_list_activity_layout);

            Intent intent = getIntent();
            // With no intent or no command the screen closes without setting any result.
            if (intent == null) {
                finish();
                return;
            }

            CommandOpenBeautyTipProductListActivity command =
                    intent.getParcelableExtra(CommandOpenBeautyTipProductListActivity.class.getSimpleName());

            if (command == null) {
                finish();
                return;
            }

            VideoObject videoObject = command.getVideoResourceObject();

            List<Product> productList = command.getProductList();

            boolean isPlaying = command.isPlaying();
            // Despite its name this holds the playback time in milliseconds, passed to the player
            // as its start point.
            int position = command.getCurrentMillis();

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ListView listView = (ListView) findViewById(R.id.list_view);
            adapter = new ProductContainedInfoListAdapter(this);
            adapter.setRecycledImageUtils(this);

            listView.setAdapter(adapter);

            View videoCommerceLayout = findViewById(R.id.video_commerce_layout);

            // Hiding the video layout leaves playerFragment null for the rest of the activity's
            // life.
            if (videoObject != null) {
                videoCommerceLayout.setVisibility(View.VISIBLE);
                setVideoResourceLayout(videoObject, isPlaying, position);
            } else {
                videoCommerceLayout.setVisibility(View.GONE);
            }

            toolbar.setToolbarTitle(R.string.article_detailed_product_info_title);

            String countString = getString(R.string.total_comment_count_subtitle_format);
            // A null product list shows a count of 0; for example, three products fill the format
            // with 3.
            countString = String.format(countString, productList != null ? productList.size() : 0);

            toolbar.setSubtitle(countString);

            if (productList != null) {
                adapter.addAll(productList);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Setup errors are only logged, and the activity stays open with whatever was built
            // before the failure.
            DLog.e(TAG, "on create error", e);
        }
    }

    private void setVideoResourceLayout(VideoObject videoObject, boolean isPlaying, int position) {

        if (videoObject == null) {
            return;
        }

        try {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.youtube_video_player_fragment);
            frameLayoutId = YoutubeVideoPlayerFragment.getFrameLayoutId();
            // The container takes the id from the fragment class so that the replace transaction
            // below can target it by that id.
            frameLayout.setId(frameLayoutId);
            // Draws the player container above its sibling views.
            frameLayout.bringToFront();

            playerFragment = new YoutubeVideoPlayerFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {

                // Removes any player fragment already registered under the same tag before adding
                // the new one, so only one player holds that tag.
                Fragment fragment = fragmentManager.findFragmentByTag("YOUTUBE_VIDEO_TAG");

                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }

                // The video's uuid is the key, and the playing flag and milliseconds let playback
                // resume where the caller left it.
                playerFragment.setVideoKey(videoObject.getUuid(), isPlaying, position);

                fragmentManager.beginTransaction()
                        .replace(frameLayoutId, playerFragment, "YOUTUBE_VIDEO_TAG").commit();
            }
        } catch (Exception e) {
            DLog.e(TAG, "set video resource layout error", e);
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // RESULT_OK is set even when there is no player, in which case the intent carries no
            // extras.
            Intent intent = new Intent();

            if (playerFragment != null) {
                boolean isPlaying = playerFragment.isPlaying();
                int currentMillis = playerFragment.getCurrentMillis();

                intent.putExtra("DATA_KEY_BOOLEAN_IS_PLAYING", isPlaying);
                intent.putExtra("DATA_KEY_INT_CURRENT_MILLIS", currentMillis);
            }

            setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error", e);
        }

        // Runs even if reading the player state threw, so back always closes the screen.
        finish();
        overridePendingTransition(0, R.anim.slide_top_to_bottom);
    }

    /**
     * Builds rows itself, so the -1 layout resource passed to ArrayAdapter is never inflated.
     */
    private class ProductContainedInfoListAdapter extends ArrayAdapter<Product> implements IRecycleUtilsSetter {

        /**
         * Weak, so the adapter does not keep the helper alive; if the setter is never called, new
         * rows get no helper.
         */
        protected WeakReference<IRecycleUtils> recycledUtils = null;

        ProductContainedInfoListAdapter(Context context) {
            super(context, -1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // A recycled view is reused only when it is already a ProductGoodsLinkView;
                // otherwise a new one is built and given the helper, which may be null if it was
                // collected.
                if (!(convertView instanceof ProductGoodsLinkView)) {
                    convertView = new ProductGoodsLinkView(getContext());

                    if (recycledUtils != null) {
                        ((ProductGoodsLinkView) convertView).setRecycledImageUtils(recycledUtils.get());
                    }
                }

                Product productInfo = getItem(position);
                // Data is bound only when the view implements IItemView.
                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(productInfo);
                }

                return convertView;

            } catch (Exception e) {
                UserLog.e(TAG, "get view error", e);
                // On error the row becomes an empty, hidden view from StaticUtils instead of
                // failing the whole list.
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }

        @Override
        public void setRecycledImageUtils(IRecycleUtils utils) {
            recycledUtils = new WeakReference<IRecycleUtils>(utils);
        }
    }
}

/*
 * Runs a step-by-step image editor: each image named in the launching intent's command parcelable
 * becomes one EditMediaFragment page, held in the inner pager adapter's list. The previous and
 * next buttons move between pages, the rotate button acts on the current page, and button labels
 * switch to cancel or complete at the ends of the list. When the selected page changes, the old
 * page's fragment is stopped before the new one is started. On complete, every fragment saves its
 * edit on a background task while a progress overlay shows. The path, name, GIF flag and size of
 * each image then go back to the caller as a parcelable list with RESULT_OK.
 */
package com.ui.monyapp.utils.takeimage;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenEditMediaActivity;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;
import com.ui.monyapp.view.BlockingViewPager;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class EditMediaActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "EditMediaActivity";
    public static final int REQUEST_CODE_EDIT_MEDIA = 1;
    /**
     * Key under which onPostExecute in nextStep stores the edited image list in the result intent;
     * the caller must read the result with this same key.
     */
    public static final String KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST =
            "KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST";

    /**
     * Overlay that is made visible before the background save starts and hidden again before the
     * result is set.
     */
    private View progressBarLayout = null;
    private EditImageFragmentPagerAdapter editImageFragmentPagerAdapter = null;
    private BlockingViewPager blockingViewPager = null;
    private Button previousButton = null;
    private Button nextButton = null;
    /**
     * Last selected page, so onPageSelected knows which fragment to stop; it starts at 0 to match
     * the pager's first item.
     */
    private int previousPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure during setup is only logged, so the activity can stay open with an empty or
        // partly built pager.
        try {
            setContentView(R.layout.edit_media_activity_layout);

            // Pages restored after a recreation have lost their images; they are removed, so the
            // pager shows the pages built below, the ones that rotate, save and the result use.
            if (savedInstanceState != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof EditMediaFragment) {
                        transaction.remove(fragment);
                    }
                }
                transaction.commitNow();
            }

            // The adapter is attached before pages are added; each add calls notifyDataSetChanged
            // so the pager picks up the new page.
            editImageFragmentPagerAdapter = new EditImageFragmentPagerAdapter(getSupportFragmentManager());
            blockingViewPager = findViewById(R.id.blockingViewPager);
            blockingViewPager.setAdapter(editImageFragmentPagerAdapter);
            blockingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    refreshButtons(position, editImageFragmentPagerAdapter.getCount());
                    // A selection of the page already recorded skips the stop and start, so the
                    // visible fragment is not stopped and then restarted needlessly.
                    if (previousPosition != position) {
                        editImageFragmentPagerAdapter.getEditImageFragment(previousPosition).uiStop();
                        editImageFragmentPagerAdapter.getEditImageFragment(position).uiStart();
                    }
                    previousPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            previousButton = findViewById(R.id.button_previous);
            Button rotateButton = findViewById(R.id.button_rotate);
            nextButton = findViewById(R.id.button_next);

            progressBarLayout = findViewById(R.id.progress_bar_layout);
            ProgressBar progressBar = findViewById(R.id.progressbar);
            // The indeterminate tint mode API exists only from Lollipop, so older devices keep the
            // default progress colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(
                        getResources().getColor(R.color.swipe_color2),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
            }

            previousButton.setOnClickListener(this);
            rotateButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            // The command is looked up by its class's simple name; if the extra or its list is
            // missing, the pager stays empty and complete returns an empty list.
            CommandOpenEditMediaActivity commandOpenEditMediaActivity = getIntent().getParcelableExtra
                    (CommandOpenEditMediaActivity.class.getSimpleName());
            List<MediaImageData> mediaImageDataList = commandOpenEditMediaActivity != null ?
                    commandOpenEditMediaActivity.getMediaImageDataList() : null;
            if (mediaImageDataList != null) {
                for (MediaImageData mediaImageData : mediaImageDataList) {
                    // Pages are added in input order, so page i, input item i and result item i
                    // all refer to the same image.
                    editImageFragmentPagerAdapter.addEditImageFragment(
                            new EditMediaFragment().setImage(mediaImageData.getPath(),
                                    mediaImageData.getName(), mediaImageData.isGif(), mediaImageData.getWidth(),
                                    mediaImageData.getHeight()));
                }
            }
            // Sets the first labels directly. For example, one image gives count 1, so position 0
            // is also the last page and the buttons read cancel and complete.
            refreshButtons(0, editImageFragmentPagerAdapter.getCount());
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        try {
            // Forwards the focus change to the fragment on screen; getItem returns null for a bad
            // index, and the instanceof check skips that case.
            int currentPosition = blockingViewPager.getCurrentItem();
            Fragment itemFragment = editImageFragmentPagerAdapter.getItem(currentPosition);
            if (itemFragment instanceof EditMediaFragment) {
                ((EditMediaFragment) itemFragment).onWindowFocusChanged();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on window focus changed error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "EditImageScreen");
    }

    @Override
    public void onClick(View view) {
        try {
            // Position and count are read at click time, so they reflect any page swipe made
            // before the tap.
            int currentPosition = blockingViewPager.getCurrentItem();
            int count = editImageFragmentPagerAdapter.getCount();

            switch (view.getId()) {
                case R.id.button_next:
                    nextStep(currentPosition, count);
                    break;

                case R.id.button_previous:
                    previousStep(currentPosition);
                    break;

                case R.id.button_rotate:
                    rotateImage(currentPosition);
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, "on click error", e);
        }
    }


    private void previousStep(final int currentPosition) {
        try {
            // On the first page, previous asks for confirmation: the positive choice finishes
            // without setting a result, and the negative choice leaves the editor open.
            if (currentPosition == 0) {
                new UtilityClass().showAlertDialog(getString(R.string.edit_end_dialog_message_text),
                        new UtilityClass.IAlertFunction() {
                    @Override
                    public void positiveFunc() {
                        finish();
                    }

                    @Override
                    public void negativeFunc() {
                    }
                }, this);
            }
            if (currentPosition > 0) {
                blockingViewPager.setCurrentItem(currentPosition - 1, true);
            }
        } catch (Exception e) {
            DLog.e(TAG, "previous step error", e);
        }
    }

    private void rotateImage(final int currentPosition) {
        try {
            EditMediaFragment editImageFragment = editImageFragmentPagerAdapter.getEditImageFragment
                    (currentPosition);
            editImageFragment.rotateImage();
        } catch (Exception e) {
            DLog.e(TAG, "rotate image error", e);
        }
    }

    private void nextStep(final int currentPosition, final int count) {
        try {
            // Example: with count 3, position 1 moves to page 2, while position 2 saves everything
            // and returns the result. With count 0, -1 > 0 is false, so the completion path runs.
            if ((count - 1) > currentPosition) {
                blockingViewPager.setCurrentItem(currentPosition + 1, true);
                // Notifies the next page's fragment of a focus change right away; onPageSelected
                // will also start it when the pager reports the new page.
                Fragment itemFragment = editImageFragmentPagerAdapter.getItem(currentPosition + 1);
                if (itemFragment instanceof EditMediaFragment) {
                    ((EditMediaFragment) itemFragment).onWindowFocusChanged();
                }
            }
            else {
                // Saving runs off the main thread while the overlay blocks the view; building the
                // result and finishing wait for onPostExecute on the main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            if (progressBarLayout != null) {
                                progressBarLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "on pre execute error", e);
                        }
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // One exception ends the loop, so later pages go unsaved, but
                            // onPostExecute still runs and returns the fragments' current values.
                            for (int i = 0; i < editImageFragmentPagerAdapter.getCount(); i++) {
                                editImageFragmentPagerAdapter.getEditImageFragment(i).saveEditedImage();
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "save edit image error", e);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        try {
                            if (progressBarLayout != null) {
                                progressBarLayout.setVisibility(View.INVISIBLE);
                            }
                            // The result is built after every save attempt, so each entry reflects
                            // the path, name and size its fragment holds after saving.
                            Intent resultIntent = new Intent();
                            List<MediaImageData> mediaImageDataList = new ArrayList<>();
                            for (int i = 0; i < editImageFragmentPagerAdapter.getCount(); i++) {
                                mediaImageDataList.add(new MediaImageData(editImageFragmentPagerAdapter
                                        .getEditImageFragment(i).getImagePath(),
                                        editImageFragmentPagerAdapter. getEditImageFragment(i).getImageName(),
                                        editImageFragmentPagerAdapter.getEditImageFragment(i).isGif(),
                                        editImageFragmentPagerAdapter.getEditImageFragment(i).getWidth(),
                                        editImageFragmentPagerAdapter.getEditImageFragment(i).getHeight()));
                            }
                            resultIntent.putParcelableArrayListExtra(KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST,
                                    (ArrayList<MediaImageData>) mediaImageDataList);
                            // The result must be set before finish so that the caller's
                            // onActivityResult receives RESULT_OK with the list.
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        } catch (Exception e) {
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                }.execute();
            }
        } catch (Exception e) {
            DLog.e(TAG, "next step error", e);
        }
    }

    /**
     * Chooses labels from the position and count. On the last page, next reads complete and
     * previous reads cancel only if that page is also the first. On the first of several pages,
     * the buttons read cancel and next; on a middle page, previous and next. With count 0,
     * position 0 falls to the cancel and next branch.
     */
    private void refreshButtons(final int currentPosition, final int count) {
        try {
            if ((count - 1) == currentPosition) {
                if (currentPosition == 0) {
                    previousButton.setText(getString(R.string.activity_edit_image_button_cancel));
                }
                else {
                    previousButton.setText(getString(R.string.activity_edit_image_button_previous));
                }
                nextButton.setText(getString(R.string.activity_edit_image_button_complete));
            } else if (currentPosition == 0) {
                previousButton.setText(getString(R.string.activity_edit_image_button_cancel));
                nextButton.setText(getString(R.string.activity_edit_image_button_next));
            } else if ((count - 1) > currentPosition){
                previousButton.setText(getString(R.string.activity_edit_image_button_previous));
                nextButton.setText(getString(R.string.activity_edit_image_button_next));
            }
        } catch (Exception e) {
            DLog.e(TAG, "refresh buttons error", e);
        }
    }

    /**
     * Keeps its own list of fragments, and getItem returns entries from that list rather than
     * creating new ones, so the activity can reach any page's fragment by index.
     */
    private static class EditImageFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<EditMediaFragment> fragments = new ArrayList<>();

        public EditImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null fragments are ignored, so the page count only grows for real fragments.
         */
        public void addEditImageFragment(EditMediaFragment editImageFragment) {
            if (editImageFragment != null) {
                fragments.add(editImageFragment);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null when getItem fails; callers then throw when they use the result, and their
         * own try blocks catch and log that.
         */
        public EditMediaFragment getEditImageFragment(int position) {
            return (EditMediaFragment) getItem(position);
        }

        /**
         * A null observer is logged and ignored, and any error from the superclass is logged as a
         * warning instead of being thrown.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            try {
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                } else {
                    DLog.d(TAG, "observer is null!!");
                }
            } catch (Exception e) {
                DLog.w(TAG, "unregister data set observer error", e);
            }
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // An out-of-range position throws here and is turned into a logged null return,
                // which the instanceof checks in the activity rely on.
                return fragments.get(position);
            } catch (Exception e) {
                DLog.e(TAG, "get item error", e);
                return null;
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

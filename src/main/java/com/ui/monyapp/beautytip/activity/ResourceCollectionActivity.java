/*
 * Opens a popup-styled screen that shows a grid of resources from the launching command, hosted in
 * ResourceCollectionFragment. onCreate reads the resource list and current position from the
 * intent. It copies them into fragment arguments under the fragment's key constants and puts the
 * fragment in the content container. With no intent, or with a null or empty list, it finishes
 * before any fragment is added.
 */
package com.ui.monyapp.beautytip.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.beautytip.fragment.ResourceCollectionFragment;
import com.ui.monyapp.command.openactivity.CommandOpenResourceCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class ResourceCollectionActivity extends RecycledImageActivity {

    private static final String TAG = ResourceCollectionActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        try {
            setContentView(R.layout.base_popup_toolbar_activity_layout);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);

            toolbar.setToolbarTitle(R.string.resource_collection_activity_title);

            Intent intent = getIntent();

            List<ResourceObject> resourceList = null;
            // Stays 0 when there is no intent, but the list then stays null, so the screen
            // finishes below.
            int currentPosition = 0;

            if (intent != null) {
                CommandOpenResourceCollectionActivity command =
                        intent.getParcelableExtra(CommandOpenResourceCollectionActivity.class.getSimpleName());

                resourceList = command.getResources();
                currentPosition = command.getCurrentPosition();
            }

            if (resourceList == null || resourceList.isEmpty()) {
                finish();
                return;
            }

            Fragment fragment = new ResourceCollectionFragment();

            Bundle args = new Bundle();

            // Copied into an ArrayList because putParcelableArrayList takes that type, while the
            // command returns a plain List.
            ArrayList<ResourceObject> list = new ArrayList<>();
            list.addAll(resourceList);

            args.putParcelableArrayList(ResourceCollectionFragment.PARCELABLE_RESOURCE_LIST, list);
            // Passed on so the fragment can mark the cell at this position.
            args.putInt(ResourceCollectionFragment.INTEGER_CURRENT_POSITION, currentPosition);

            fragment.setArguments(args);

            // replace, not add, so the container holds only this fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_fragment_layout, fragment).commit();

        } catch (Exception e) {
            // Errors are only logged, leaving the activity open with whatever was built before the
            // failure.
            DLog.e(TAG, "on create view error", e);
        }
    }
}

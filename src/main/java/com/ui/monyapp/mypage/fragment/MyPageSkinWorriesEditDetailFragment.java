/*
 * Shows eleven check boxes, one per skin worry, ticks those whose names arrive in the argument
 * bundle, and later copies the ticked names into a user update request. onCreateView tags each box
 * with a SkinWorry name and keeps the boxes in skinWorriesButtonList. getRequestUserInfo walks
 * that same list and collects the tags of the boxes that are checked. getRequestUserInfo depends
 * on onCreateView having run first, because the list stays null until then and the loop's
 * exception is only logged.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.iface.IUserInfoUpdateManager;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.type.SkinWorry;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageSkinWorriesEditDetailFragment extends RecycledImageFragment implements IUserInfoUpdateManager {

    /**
     * Argument key for an ArrayList<String> of SkinWorry names to pre-check. Entries are compared
     * with the enum's name() output, so any other spelling checks nothing.
     */
    public static final String KEY_STRING_ARRAY_SKIN_WORRIES = "KEY_STRING_ARRAY_SKIN_WORRIES";

    private static final String TAG = MyPageSkinWorriesEditDetailFragment.class.getSimpleName();

    /**
     * Boxes in on-screen order, each tagged with its SkinWorry name. The tag is the only link
     * between a box and the value placed in the request.
     */
    private List<CheckBox> skinWorriesButtonList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = null;

        try {
            ArrayList<String> skinWorriesList = null;

            Bundle bundle = this.getArguments();
            if(null != bundle) {
                // Without arguments, or without this key, the list stays null and no box is
                // pre-checked.
                skinWorriesList = bundle.getStringArrayList(KEY_STRING_ARRAY_SKIN_WORRIES);
            }

            root = (ViewGroup) inflater.inflate(R.layout.my_page_skin_worries_edit_detail_fragment_layout, container, false);

            // Rebuilt on each view creation, so boxes from an earlier view are not kept.
            this.skinWorriesButtonList = new ArrayList<>();

            CheckBox worriesButton = null;

            // Each box gets the enum name as its tag, for example checkBox2 maps to dark_circle.
            // The add order here sets the order of the names built in getRequestUserInfo.
            worriesButton = (CheckBox) root.findViewById(R.id.checkBox1);
            worriesButton.setTag(SkinWorry.skin_lightening.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox2);
            worriesButton.setTag(SkinWorry.dark_circle.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox3);
            worriesButton.setTag(SkinWorry.pimple_and_trouble.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox4);
            worriesButton.setTag(SkinWorry.blemish.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox5);
            worriesButton.setTag(SkinWorry.skin_texture.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox6);
            worriesButton.setTag(SkinWorry.pore_and_scar.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox7);
            worriesButton.setTag(SkinWorry.loss_of_elasticity_and_wrinkle.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox8);
            worriesButton.setTag(SkinWorry.blackhead_and_sebum.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox9);
            worriesButton.setTag(SkinWorry.dry.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox10);
            worriesButton.setTag(SkinWorry.oily.name());
            this.skinWorriesButtonList.add(worriesButton);

            worriesButton = (CheckBox) root.findViewById(R.id.checkBox11);
            worriesButton.setTag(SkinWorry.flush.name());
            this.skinWorriesButtonList.add(worriesButton);

            String tag = null;
            // Applies the regular font to every box, then ticks a box when its tag is in the
            // argument list. Boxes that are not listed are never unchecked here, so they keep
            // their state from the layout.
            for(CheckBox button : this.skinWorriesButtonList) {
                button.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(this.getContext()));

                tag = (String) button.getTag();

                if (null != skinWorriesList) {
                    if (skinWorriesList.contains(tag)) {
                        button.setChecked(true);
                    }
                }
            }

        } catch(Exception e) {
            // Any failure, such as a missing view id, is only logged. root is then returned partly
            // set up, or null if inflation itself failed.
            DLog.e(TAG, "on create view error", e);
        }

        return root;
    }

    /**
     * Collects the tags of checked boxes in list order. For example, if checkBox2 and checkBox9
     * are checked, the request gets ["dark_circle", "dry"]. With nothing checked, an empty list is
     * still passed to setSkinWorries.
     */
    @Override
    public void getRequestUserInfo(RequestPutUser user) {
        try {
            List<String> skinWorriesList = new ArrayList<>();
            String tag = null;
            for(CheckBox button : this.skinWorriesButtonList) {

                // Skips null entries left when a findViewById lookup found nothing.
                if(null == button) {
                    continue;
                }

                if(!button.isChecked()) {
                    continue;
                }

                tag = (String) button.getTag();

                skinWorriesList.add(tag);
            }

            user.setSkinWorries(skinWorriesList);

        } catch(Exception e) {
            // If the list was never built or the request is null, the failure is logged and the
            // request is not given skin worries.
            DLog.e(TAG, "get request user info error", e);
        }
    }
}

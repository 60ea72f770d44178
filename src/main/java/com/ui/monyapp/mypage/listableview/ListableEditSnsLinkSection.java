/*
 * Builds a list of five link rows for Instagram, Facebook, TikTok, YouTube and a website, each
 * marked connected or not from the User passed to getData, and opens an edit screen when a row is
 * tapped. getData fills the inherited list with a leading spacer, the rows with divider lines
 * between them, and a trailing spacer. getView and getIndexOfItemInView recognise only the private
 * row type and map it to the single view kind reported by getSizeOfContainView. Each row's
 * listener calls openProfileEditMenu with its own MyPageDetailedType, which launches the editor
 * for the current user through the fragment given to setParentFragment.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableEditSnsLinkSection extends ListableBaseView {
  private static final String TAG = ListableEditSnsLinkSection.class.getSimpleName();

  /**
   * Private marker subclass, so that the instanceof checks in getView and getIndexOfItemInView
   * match only rows built by this section and not spacer or divider data.
   */
  private static class BaseListItemData extends MenuTabBaseListItemData {

  }

  private Context context = null;
  /**
   * Handed to the edit command on every tap; it stays null until setParentFragment is called.
   */
  private Fragment parentFragment = null;

  public ListableEditSnsLinkSection(Context context) {
    this.context = context;
  }

  @Override
  public int getSizeOfContainView() {
    // One view kind only, matching the single index 0 that getIndexOfItemInView hands out.
    return 1;
  }

  public void setParentFragment(Fragment parentFragment) {
    this.parentFragment = parentFragment;
  }

  @Override
  protected List<?> getData(Object object) {
    User user = null;
    if (object instanceof User) user = (User) object;

    this.list.add(new SectionNormalBlockSpaceData());

    // instagram
    BaseListItemData instagramMenu = new BaseListItemData();
    instagramMenu.setTitleText(context.getString(R.string.instagram_app_name_text));
    // A null or empty URL counts as not connected; any non-empty string, even one that is not a
    // valid URL, shows the connected text in black.
    if (user != null && !TextUtils.isEmpty(user.getSnsInstagramUrl())) {
      instagramMenu.setAdditionalInfoText(context.getString(R.string.sns_link_connected_message));
      instagramMenu.setAdditionalInfoTextColorResId(R.color.black);
    } else {
      instagramMenu.setAdditionalInfoText(context.getString(R.string.sns_link_not_connected_message));
      instagramMenu.setAdditionalInfoTextColorResId(R.color.gray_400);
    }
    instagramMenu.setDataClickListener(this.instagramMenuClickListener);
    this.list.add(instagramMenu);
    // The divider is inset 16 on the left and right. It goes after each of the first four rows
    // only, so the website row is followed directly by the closing spacer.
    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // facebook
    BaseListItemData facebookMenu = new BaseListItemData();
    facebookMenu.setTitleText(context.getString(R.string.facebook_app_name_text));
    if (user != null && !TextUtils.isEmpty(user.getSnsFacebookUrl())) {
      facebookMenu.setAdditionalInfoText(context.getString(R.string.sns_link_connected_message));
      facebookMenu.setAdditionalInfoTextColorResId(R.color.black);
    } else {
      facebookMenu.setAdditionalInfoText(context.getString(R.string.sns_link_not_connected_message));
      facebookMenu.setAdditionalInfoTextColorResId(R.color.gray_400);
    }
    facebookMenu.setDataClickListener(this.facebookMenuClickListener);
    this.list.add(facebookMenu);
    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // tiktok
    BaseListItemData tiktokMenu = new BaseListItemData();
    tiktokMenu.setTitleText(context.getString(R.string.tiktok_app_name_text));
    if (user != null && !TextUtils.isEmpty(user.getSnsTiktokUrl())) {
      tiktokMenu.setAdditionalInfoText(context.getString(R.string.sns_link_connected_message));
      tiktokMenu.setAdditionalInfoTextColorResId(R.color.black);
    } else {
      tiktokMenu.setAdditionalInfoText(context.getString(R.string.sns_link_not_connected_message));
      tiktokMenu.setAdditionalInfoTextColorResId(R.color.gray_400);
    }
    tiktokMenu.setDataClickListener(this.tiktokMenuClickListener);
    this.list.add(tiktokMenu);
    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // youtube
    BaseListItemData youtubeMenu = new BaseListItemData();
    youtubeMenu.setTitleText(context.getString(R.string.youtube_app_name_text));
    if (user != null && !TextUtils.isEmpty(user.getSnsYoutubeUrl())) {
      youtubeMenu.setAdditionalInfoText(context.getString(R.string.sns_link_connected_message));
      youtubeMenu.setAdditionalInfoTextColorResId(R.color.black);
    } else {
      youtubeMenu.setAdditionalInfoText(context.getString(R.string.sns_link_not_connected_message));
      youtubeMenu.setAdditionalInfoTextColorResId(R.color.gray_400);
    }
    youtubeMenu.setDataClickListener(youtubeMenuClickListener);
    this.list.add(youtubeMenu);
    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // link
    BaseListItemData linkMenu = new BaseListItemData();
    linkMenu.setTitleText(context.getString(R.string.website));
    // The website row checks getLink rather than an sns URL getter, but it uses the same connected
    // and not-connected strings as the other rows.
    if (user != null && !TextUtils.isEmpty(user.getLink())) {
      linkMenu.setAdditionalInfoText(context.getString(R.string.sns_link_connected_message));
      linkMenu.setAdditionalInfoTextColorResId(R.color.black);
    } else {
      linkMenu.setAdditionalInfoText(context.getString(R.string.sns_link_not_connected_message));
      linkMenu.setAdditionalInfoTextColorResId(R.color.gray_400);
    }
    linkMenu.setDataClickListener(linkMenuClickListener);
    this.list.add(linkMenu);

    this.list.add(new SectionNormalBlockSpaceData());

    return this.list;
  }

  /**
   * Each of the five listeners differs only in the MyPageDetailedType it passes, and that type
   * alone selects which link the edit screen opens for.
   */
  private View.OnClickListener instagramMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_SNS_INSTAGRAM);
    }
  };

  private View.OnClickListener facebookMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_SNS_FACEBOOK);
    }
  };

  private View.OnClickListener tiktokMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_SNS_TIKTOK);
    }
  };

  private View.OnClickListener youtubeMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_SNS_YOUTUBE);
    }
  };

  private View.OnClickListener linkMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_SNS_LINK);
    }
  };

  @Override
  public View getView(Object object, final Context context) {
    View rtnView = null;

    try {
      if (object instanceof BaseListItemData) {
        rtnView = new MenuTabBaseListItemView(context);
        rtnView.setBackgroundColor(context.getResources().getColor(R.color.white));
      }

    } catch (Exception e) {
      DLog.e(TAG, "get view error", e);
      rtnView = null;
    }

    return rtnView;
  }

  @Override
  public int getIndexOfItemInView(Object object) {
    int rtnInt = -1;
    if (object instanceof BaseListItemData) rtnInt = 0;
    return rtnInt;
  }

  /**
   * Uses the current user from BasicDataManager rather than the User given to getData, and request
   * code 7. Any exception is logged and swallowed, so a failed tap does nothing visible.
   */
  private void openProfileEditMenu(final MyPageDetailedType type) {
    try {
      CommandOpenMyPageEditUserInfoActivity commandOpenMyPageEditUserInfoActivity = new CommandOpenMyPageEditUserInfoActivity(context, this.parentFragment, type);
      commandOpenMyPageEditUserInfoActivity.setUser(BasicDataManager.getInstance().getCurrentUser());
      commandOpenMyPageEditUserInfoActivity.setRequestCode(7);
      commandOpenMyPageEditUserInfoActivity.execute();
    } catch (Exception e) {
      DLog.e(TAG, "profile setting button click error", e);
    }
  }

}

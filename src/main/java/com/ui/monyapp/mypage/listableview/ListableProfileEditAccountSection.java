/*
 * Builds the profile-edit account list with email, phone-number and nickname rows, each showing
 * the current value as extra text. The email and phone rows open a contents screen in my-page mode
 * through openProfileSettingMenu. The nickname row goes straight to the editor through
 * openProfileEditMenu. The phone number comes from setPhoneNumberInfo rather than from the getData
 * argument, so it has to be set before getData runs for the number to appear. Both launch paths
 * use the fragment given to setParentFragment and the current user from BasicDataManager.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableProfileEditAccountSection extends ListableBaseView {
  private static final String TAG = ListableProfileEditAccountSection.class.getSimpleName();

  /**
   * Private row type that lets getView and getIndexOfItemInView match only this section's rows.
   */
  private static class BaseListItemData extends MenuTabBaseListItemData {

  }

  private Context context = null;
  private Fragment parentFragment = null;
  /**
   * Read by getData for the phone row's text and passed on to the contents screen when the phone
   * list opens; it stays null until setPhoneNumberInfo is called.
   */
  private PhoneNumber phoneNumberInfo = null;

  public ListableProfileEditAccountSection(Context context) {
    this.context = context;
  }

  @Override
  public int getSizeOfContainView() {
    return 1;
  }

  public void setParentFragment(Fragment parentFragment) {
    this.parentFragment = parentFragment;
  }

  public void setPhoneNumberInfo(PhoneNumber phoneNumberInfo) {
    this.phoneNumberInfo = phoneNumberInfo;
  }

  /**
   * set data in ListView.
   */
  @Override
  protected List<?> getData(Object object) {
    // A non-User argument leaves user null, so the email and nickname rows get null extra text,
    // still in black.
    User user = null;
    if (object instanceof User) user = (User) object;

    this.list.add(new SectionNormalBlockSpaceData());

    // email
    BaseListItemData emailMenu = new BaseListItemData();
    emailMenu.setTitleText(context.getString(R.string.profile_edit_account_menu_title));
    emailMenu.setAdditionalInfoText((user != null) ? user.getEmail() : null);
    emailMenu.setAdditionalInfoTextColorResId(R.color.black);
    emailMenu.setDataClickListener(this.emailAccountClickListener);
    this.list.add(emailMenu);

    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // phone number
    BaseListItemData phoneNumberInfoMenu = new BaseListItemData();
    phoneNumberInfoMenu.setTitleText(context.getString(R.string.profile_edit_phone_number_menu_title));
    // A null PhoneNumber or an empty number falls back to the basic mobile-number text in gray;
    // otherwise the number is shown in black.
    if (this.phoneNumberInfo != null && !TextUtils.isEmpty(this.phoneNumberInfo.getPhoneNumber())) {
      phoneNumberInfoMenu.setAdditionalInfoText(this.phoneNumberInfo.getPhoneNumber());
      phoneNumberInfoMenu.setAdditionalInfoTextColorResId(R.color.black);
    } else {
      phoneNumberInfoMenu.setAdditionalInfoText(context.getString(R.string.mobile_number_basic_text));
      phoneNumberInfoMenu.setAdditionalInfoTextColorResId(R.color.gray_400);
    }

    phoneNumberInfoMenu.setDataClickListener(this.phoneNumberClickListener);
    this.list.add(phoneNumberInfoMenu);

    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // nickname
    BaseListItemData nickNameMenu = new BaseListItemData();
    nickNameMenu.setTitleText(context.getString(R.string.profile_edit_nick_name_menu_title));
    nickNameMenu.setAdditionalInfoText((user != null) ? user.getNickname() : null);
    nickNameMenu.setAdditionalInfoTextColorResId(R.color.black);
    nickNameMenu.setDataClickListener(this.nickNameClickListener);
    this.list.add(nickNameMenu);

    this.list.add(new SectionNormalBlockSpaceData());

    return this.list;
  }

  /**
   * Email and phone open list screens through openProfileSettingMenu, while nickname opens the
   * editor directly through openProfileEditMenu.
   */
  private View.OnClickListener emailAccountClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileSettingMenu(MyPageDetailedType.EDIT_MY_ACCOUNT_INFO_LIST);
    }
  };

  private View.OnClickListener phoneNumberClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileSettingMenu(MyPageDetailedType.EDIT_PHONE_NUMBER_INFO_LIST);
    }
  };

  private View.OnClickListener nickNameClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_MY_ACCOUNT_NICK_NAME);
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
   * Opens the contents screen in my-page mode for the current user. Only the phone list gets
   * phoneNumberInfo and REQUEST_CODE_PHONE_NUMBER_UPDATE; every other type, here only the email list, uses 7.
   * Exceptions are logged and swallowed.
   */
  private void openProfileSettingMenu(final MyPageDetailedType type) {
    try {
      CommandOpenMyPageShowContentsActivity commandOpenMyPageShowContentsActivity = new CommandOpenMyPageShowContentsActivity(context, this.parentFragment, type);
      commandOpenMyPageShowContentsActivity.setIsMyPage(true);
      commandOpenMyPageShowContentsActivity.setUser(BasicDataManager.getInstance().getCurrentUser());
      if (type == MyPageDetailedType.EDIT_PHONE_NUMBER_INFO_LIST) {
        commandOpenMyPageShowContentsActivity.setPhoneNumberInfo(this.phoneNumberInfo);
        commandOpenMyPageShowContentsActivity.setRequestCode(UnpaDef.REQUEST_CODE_PHONE_NUMBER_UPDATE);
      } else {
        commandOpenMyPageShowContentsActivity.setRequestCode(7);
      }
      commandOpenMyPageShowContentsActivity.execute();
    } catch (Exception e) {
      DLog.e(TAG, "profile setting button click error", e);
    }
  }

  /**
   * Only the nickname row calls this method. It opens the edit screen through the parent fragment
   * with the current user and request code 7, and it logs and swallows any exception.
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

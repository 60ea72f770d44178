/*
 * Shows the user's phone number, or a placeholder when there is none, above a button row that
 * opens the phone-number editor. getData reads the number from a PhoneNumber argument and picks
 * both the displayed text and the button label from whether the number is empty. Only the button
 * row has a click listener, and it calls openProfileEditMenu with EDIT_PHONE_NUMBER through the
 * fragment given to setParentFragment. getView and getIndexOfItemInView map the private row type
 * to the single view kind.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import java.util.List;

import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableEditUserPhoneNumberSection extends ListableBaseView {
  private static final String TAG = ListableEditUserPhoneNumberSection.class.getSimpleName();

  /**
   * Private row type, used by the instanceof checks to pick out this section's rows from spacer
   * and divider data.
   */
  private static class BaseListItemData extends MenuTabBaseListItemData {

  }

  private Context context = null;
  /**
   * Stays null until setParentFragment is called, and is then passed to the edit command on each
   * tap.
   */
  private Fragment parentFragment = null;

  public ListableEditUserPhoneNumberSection(Context context) {
    this.context = context;
  }

  @Override
  public int getSizeOfContainView() {
    return 1;
  }

  public void setParentFragment(Fragment parentFragment) {
    this.parentFragment = parentFragment;
  }

  @Override
  protected List<?> getData(Object object) {

    String phoneNumber = null;
    if (object instanceof PhoneNumber) phoneNumber = ((PhoneNumber) object).getPhoneNumber();

    this.list.add(new SectionNormalBlockSpaceData());

    // show phone number
    BaseListItemData showPhoneNumberDataMenu = new BaseListItemData();
    // With a number such as "010-1234-5678", that string becomes the title; with null or an empty
    // string, the basic mobile-number text is shown instead.
    if (!TextUtils.isEmpty(phoneNumber)) showPhoneNumberDataMenu.setTitleText(phoneNumber);
    else showPhoneNumberDataMenu.setTitleText(context.getString(R.string.mobile_number_basic_text));
    this.list.add(showPhoneNumberDataMenu);

    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // phone number change button
    BaseListItemData changePhoneNumberButtonMenu = new BaseListItemData();

    // The same emptiness check chooses the label: the modify text when a number exists, and the
    // certification text when there is none. Either way, the row opens the same editor.
    if (!TextUtils.isEmpty(phoneNumber))
      changePhoneNumberButtonMenu.setTitleText(context.getString(R.string.fragment_additional_textview_mobile_certification_modify));
    else
      changePhoneNumberButtonMenu.setTitleText(context.getString(R.string.fragment_additional_textview_mobile_certification));

    // Only this row is tappable; the row that displays the number has no listener.
    changePhoneNumberButtonMenu.setDataClickListener(this.phoneNumberChangeClickListener);
    this.list.add(changePhoneNumberButtonMenu);

    this.list.add(new SectionNormalBlockSpaceData());

    return this.list;
  }

  private View.OnClickListener phoneNumberChangeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_PHONE_NUMBER);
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
   * Uses REQUEST_CODE_PHONE_NUMBER_UPDATE, the same code the phone-number list in ListableProfileEditAccountSection
   * uses, and not the 7 of the other editors. Keep them in step if changed. Exceptions are logged
   * and swallowed.
   */
  private void openProfileEditMenu(final MyPageDetailedType type) {
    try {
      CommandOpenMyPageEditUserInfoActivity commandOpenMyPageEditUserInfoActivity = new CommandOpenMyPageEditUserInfoActivity(context, this.parentFragment, type);
      commandOpenMyPageEditUserInfoActivity.setUser(BasicDataManager.getInstance().getCurrentUser());
      commandOpenMyPageEditUserInfoActivity.setRequestCode(UnpaDef.REQUEST_CODE_PHONE_NUMBER_UPDATE);
      commandOpenMyPageEditUserInfoActivity.execute();
    } catch (Exception e) {
      DLog.e(TAG, "profile setting button click error", e);
    }
  }

}

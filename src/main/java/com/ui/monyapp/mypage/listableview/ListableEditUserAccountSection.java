/*
 * Builds a short account list with the user's email as a plain row and a password-change row that
 * opens the password editor when tapped. getData appends the rows, with a spacer before and after
 * and a divider between them, to the inherited list. getView and getIndexOfItemInView map the
 * private row type to the single view kind. Unlike the other editor sections, it launches the
 * editor without a parent fragment.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.view.View;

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

public class ListableEditUserAccountSection extends ListableBaseView {
  private static final String TAG = ListableEditUserAccountSection.class.getSimpleName();

  /**
   * Private row type; the instanceof checks below use it to tell this section's rows from spacer
   * and divider data.
   */
  private static class BaseListItemData extends MenuTabBaseListItemData {

  }

  private Context context = null;

  public ListableEditUserAccountSection(Context context) {
    this.context = context;
  }

  @Override
  public int getSizeOfContainView() {
    return 1;
  }

  @Override
  protected List<?> getData(Object object) {
    User user = null;
    if (object instanceof User) user = (User) object;

    this.list.add(new SectionNormalBlockSpaceData());

    // email
    BaseListItemData emailMenu = new BaseListItemData();
    // No click listener is set on this row, so tapping the email does nothing; only the password
    // row opens an editor.
    emailMenu.setTitleText((user != null) ? user.getEmail() : "");
    this.list.add(emailMenu);

    this.list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16.0f));

    // password
    BaseListItemData passwordMenu = new BaseListItemData();
    passwordMenu.setTitleText(context.getString(R.string.setup_account_info_fragment_change_pw_version_title));
    passwordMenu.setDataClickListener(this.passwordChangedClickListener);
    this.list.add(passwordMenu);

    this.list.add(new SectionNormalBlockSpaceData());

    return this.list;
  }

  private View.OnClickListener passwordChangedClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      openProfileEditMenu(MyPageDetailedType.EDIT_PASSWORD);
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
   * Uses the command constructor that takes only the context and the type, with no fragment,
   * together with the current user from BasicDataManager and request code 7; exceptions are logged
   * and dropped.
   */
  private void openProfileEditMenu(final MyPageDetailedType type) {
    try {
      CommandOpenMyPageEditUserInfoActivity commandOpenMyPageEditUserInfoActivity = new CommandOpenMyPageEditUserInfoActivity(context, type);
      commandOpenMyPageEditUserInfoActivity.setUser(BasicDataManager.getInstance().getCurrentUser());
      commandOpenMyPageEditUserInfoActivity.setRequestCode(7);
      commandOpenMyPageEditUserInfoActivity.execute();
    } catch (Exception e) {
      DLog.e(TAG, "profile setting button click error", e);
    }
  }

}

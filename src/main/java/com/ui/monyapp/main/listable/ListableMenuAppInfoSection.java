package com.ui.monyapp.main.listable;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.main.view.CompanyCopyrightFooterView;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.pluszone.view.ListFooterView;
import com.ui.monyapp.setup.etc.SetupType;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.data.SectionNormalBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableMenuAppInfoSection extends ListableBaseView {
	private static final String TAG = "ListableMenuAppInfoSection";
	
	/**
	 * Shows the confirmation alerts used by both clearing rows.
	 */
	private UtilityClass utilClass = new UtilityClass();
	
	/**
	 * Used by the click listeners to open setup screens and to show alerts and toasts; the
	 * cache-clearing path also casts it to Activity.
	 */
	private Context context = null;
	private FragmentManager fragmentManager = null;
	
	public ListableMenuAppInfoSection(Context context) {
		super();
		this.context = context;
	}
	
	public void setFragmentManager(FragmentManager manager) {
		this.fragmentManager = manager;
	}
	
	/**
	 * Appends entries to the inherited list in display order; the divider before the account row
	 * sits inside the login check, so a logged-out list goes straight from the cache row to the
	 * footers with no trailing divider.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected List<?> getData(Object item) {
		// 여백
		list.add(new SectionNormalBlockSpaceData());
		
		// 버전정보
		// 앱 버전
		BaseListItemData versionData = new BaseListItemData();
		versionData.setTitleText(MonyApplication.getThis().getString(R.string.setup_version_title));
		// The version name from MonyApplication is shown as the row's additional info text.
		versionData.setAdditionalInfoText(MonyApplication.getVersionName());
		versionData.setDataClickListener(versionDataClickListener);
		list.add(versionData);
		// 구분선
		list.add(new SectionSingleLineData()
			.setBackgroundColorResId(R.color.white)
			.setLineColorResId(R.color.gray_300)
			.setPaddingLeftRight(16)
		);
		
		// 환경설정
		BaseListItemData setupData = new BaseListItemData();
		setupData.setTitleText(MonyApplication.getThis().getString(R.string.setup_setup_title));
		setupData.setDataClickListener(setupClickListener);
		list.add(setupData);
		// 구분선
		list.add(new SectionSingleLineData()
			.setBackgroundColorResId(R.color.white)
			.setLineColorResId(R.color.gray_300)
			.setPaddingLeftRight(16)
		);
		
		// 최근검색내역 삭제
		BaseListItemData removeHistoryData = new BaseListItemData();
		removeHistoryData.setTitleText(MonyApplication.getThis().getString(R.string.setup_clear_search_keyword_title));
		removeHistoryData.setDataClickListener(removeSearchHistoryClickListener);
		list.add(removeHistoryData);
		// 구분선
		list.add(new SectionSingleLineData()
			.setBackgroundColorResId(R.color.white)
			.setLineColorResId(R.color.gray_300)
			.setPaddingLeftRight(16)
		);
		
		// 메모리 데이터 삭제
		BaseListItemData memoryData = new BaseListItemData();
		memoryData.setTitleText(MonyApplication.getThis().getString(R.string.setup_clear_cache_title));
		memoryData.setDataClickListener(removeCacheHistoryClickListener);
		list.add(memoryData);
		
		 if(LoginProcessHelper.isLogin()) {
			 // 구분선
			 list.add(new SectionSingleLineData()
					 .setBackgroundColorResId(R.color.white)
					 .setLineColorResId(R.color.gray_300)
					 .setPaddingLeftRight(16)
			 );

			 // 계정 설정
			 BaseListItemData accountData = new BaseListItemData();
			 accountData.setTitleText(MonyApplication.getThis().getString(R.string.account_setting_menu_title));
			 accountData.setDataClickListener(accountSettingButtonClickListener);
			 list.add(accountData);
		 }
		
		// 하단 회사 저작권
		list.add(new CompanyCopyrightFooterData());

		// 하단 여백
		list.add(new MenuFooterEmptyData());
		
		return list;
	}

	@Override
	public int getIndexOfItemInView(Object itemData) {
		if (itemData instanceof BaseListItemData) {
			return 0;
		}

		if(itemData instanceof CompanyCopyrightFooterData) {
			return 1;
		}

		if(itemData instanceof MenuFooterEmptyData) {
			return 2;
		}
		
		return -1;
	}

	/**
	 * Creates a fresh view for each of the three types; any other data leaves v null, and an
	 * exception during creation is logged before null is returned.
	 */
	@Override
	public View getView(Object itemData, Context context) {
		try {
			View v = null;

			if (itemData instanceof BaseListItemData) {
				v = new MenuTabBaseListItemView(context);
				v.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else if(itemData instanceof CompanyCopyrightFooterData) {
				v = new CompanyCopyrightFooterView(context);
			} else if(itemData instanceof MenuFooterEmptyData) {
				v = new ListFooterView(context);
			}
			
			return v;
		} catch (Exception e) {
			DLog.e(TAG, "get view error !!", e);
		}
		
		return null;
	}

	/**
	 * Matches the three indices 0 to 2 from getIndexOfItemInView; adding a view type means raising
	 * this count too.
	 */
	@Override
	public int getSizeOfContainView() {
		return 3;
	}

	/**
	 * Marker types: each private class exists so instanceof checks can pick its view type.
	 */
	private static class BaseListItemData extends MenuTabBaseListItemData {
	}

	private static class CompanyCopyrightFooterData {
	}

	private static class MenuFooterEmptyData {
	}

	/**
	 * Opens the setup screen with SetupType.VERSION using the stored context.
	 */
	private View.OnClickListener versionDataClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				CommandOpenSetupActivity command = new CommandOpenSetupActivity(context, SetupType.VERSION);
				command.execute();
			} catch(Exception e) {
				DLog.e(TAG, "version click error", e);
			}
		}
	};
	
	/**
	 * Same command as the version row, but with SetupType.SETUP.
	 */
	private View.OnClickListener setupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				CommandOpenSetupActivity command = new CommandOpenSetupActivity(context, SetupType.SETUP);
				command.execute();
			} catch(Exception e) {
				DLog.e(TAG, "version click error", e);
			}
		}
	};
	
	/**
	 * Asks for confirmation before wiping recent search terms; declining does nothing.
	 */
	private View.OnClickListener removeSearchHistoryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				if(null == utilClass) {
					return;
				}
				
				utilClass.showAlertDialog(context.getString(R.string.clear_search_keyword_message), new UtilityClass.IAlertFunction() {
					@Override
					public void positiveFunc() {
						try {
							// Clears the recent tag list, then the recent user list, then shows a
							// short toast; an exception in any step is logged and skips the steps
							// after it, including the toast.
							QoopicPreferences.clearLatestTagList(context);						
							QoopicPreferences.clearLatestUserList(context);						
							
							Toast.makeText(
								context,
								R.string.clear_search_keyword_complete_message,
								Toast.LENGTH_SHORT
							).show();
						} catch(Exception e) {
							DLog.e(TAG, "clear search keyword error", e);
						}
					}
					
					@Override
					public void negativeFunc() {
					}				
				}, context);
			} catch(Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};
	
	/**
	 * Same confirm-then-act pattern, here for cached image data.
	 */
	private View.OnClickListener removeCacheHistoryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				if(null == utilClass) {
					return;
				}
					
				utilClass.showAlertDialog(context.getString(R.string.clear_cache_message), new UtilityClass.IAlertFunction() {
					@Override
					public void positiveFunc() {
						// The casts require context to be an Activity; otherwise the
						// ClassCastException is caught below and logged, leaving the cache
						// untouched and showing no toast.
						try {
							//디스크 캐시를 지우는 로직
							MonyApplication.getImageFetcher().clear((Activity)context);
							
							// 메모리 최적화
							MonyApplication.getImageFetcher().clearMemory((Activity)context);
							
							//캐시 삭제 완료 메시지
							Toast.makeText(
								context,
								R.string.clear_cache_complete_message,
								Toast.LENGTH_SHORT
							).show();
						} catch(Exception e) {
							DLog.e(TAG, "clear cache error", e);
						}
					}
					
					@Override
					public void negativeFunc() {
					}				
				}, context);
			} catch(Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};

	/**
	 * Only reachable through the account row, which getData adds only while the user is logged in.
	 */
	private View.OnClickListener accountSettingButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// Opens the setup screen with SetupType.ACCOUNT.
				CommandOpenSetupActivity command = new CommandOpenSetupActivity(context, SetupType.ACCOUNT);
				command.execute();
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}

/*
 * Shows a list of first-level category names from a string resource and appends one advertisement
 * banner row, fetched in the background, at most once per fragment. If setFirstLoadTab was called
 * before onCreateView, the banner load starts as soon as the list is built. Otherwise
 * onTabSelected starts it the first time the tab is picked, and isFirstLoaded stops it from
 * running twice. Tapping a row opens the category detail screen. The banner row's view is kept in
 * bannerListView so that onResume and onPause can open and close it along with the fragment.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.homeview.data.BannerListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SelectFirstCategoryFragment extends RecycledImageFragment implements ISubTab {
	
	private static final String TAG = "SelectFirstCategoryFragment";
	
	private ListView listView = null;
	
	private CategoryListAdapter categoryListAdapter = null;
	
	private View bannerListView = null;
	
	/**
	 * Set only through setFirstLoadTab, and only read in onCreateView and onTabSelected, so it
	 * must be set before onCreateView runs for the banner to load during view creation.
	 */
	private boolean isFirstLoadTab = false;
	
	/**
	 * Shared guard between onCreateView and onTabSelected, so insertCategoryBanner starts at most
	 * once for this fragment instance.
	 */
	private boolean isFirstLoaded = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.select_first_category, container, false);
			listView = (ListView) rootView.findViewById(R.id.first_category_listview);
			
			// The fragment itself is the IRecycleUtils that the adapter hands to item views
			// implementing IRecycleUtilsSetter.
			categoryListAdapter = new CategoryListAdapter(getContext(), this);
			listView.setAdapter(categoryListAdapter);

			String[] firstCategoryArray = getResources().getStringArray(R.array.first_category);

			List<Object> categoryList = new ArrayList<>();
			
			for (String firstCategoryString : firstCategoryArray) {
				categoryList.add(firstCategoryString);
			}
			// The category strings are added first, and the banner row is appended later from
			// onPostExecute, so the banner always ends up after every category row.
			categoryListAdapter.addAll(categoryList);

			listView.setOnItemClickListener(onItemClickListener);

			if (isFirstLoadTab) {
				isFirstLoaded = true;
				insertCategoryBanner();
			}
			
			return rootView;
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error", e);
		}
		// Reached only when an exception was caught above; the fragment then has no view.
		return null;
	}
	
	@Override
	public void onTabSelected() {
        // The first tab loads its banner in onCreateView; other tabs load it on first selection
        if (isFirstLoadTab == false) {
            if (isFirstLoaded == false) {
                isFirstLoaded = true;
				insertCategoryBanner();
            }
        }
    }
	
	@Override
	public void setFirstLoadTab() {
		isFirstLoadTab = true;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Row 0 opens the detail screen with no first category set. Every other row passes
				// its list item as the category string.
				if (position == 0) {
					CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getActivity());
					command.execute();
				} else {
					CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getActivity());
					command.setFirstCategoryString((String) listView.getItemAtPosition(position));
					command.execute();
				}
			} catch (Exception e) {
				UserLog.e(TAG, " FirstCategoryListView.onItemClick()", e);
			}
		}
	};
	
	private void insertCategoryBanner() {
		try {
			// The advertisement request runs in doInBackground on a worker thread, and the adapter
			// is changed only in onPostExecute on the main thread.
			AsyncTask<Void, Void, List<IAdvertisement>> task = new AsyncTask<Void, Void, List<IAdvertisement>>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected List<IAdvertisement> doInBackground(Void... params) {
					try {
						Token token = BasicDataManager.getInstance().getToken();
						Map<RequestGetAdvertisements, Object> parameters = new HashMap<RequestGetAdvertisements, Object>();
						parameters.put(RequestGetAdvertisements.adAreaType, AdAreaType.categoryPage);
						parameters.put(RequestGetAdvertisements.adType, AdType.banner);
						// Asks for up to 10 banner-type ads for the category page area.
						parameters.put(RequestGetAdvertisements.limit, 10);
						
						GetResult<IAdvertisement> getResult = AdvertisementManager.getInstance().list(token, parameters);
						
						// A null result and every caught exception both end in null, which
						// onPostExecute treats as having no banner to show.
						if (getResult == null) {
							UserLog.d(TAG, "[ADS] get category ad banner fail..");
							return null;
						}
						
						return getResult.getEntities();
					} catch (NetworkErrorException e) {
						UserLog.w(TAG, "[ADS] get category ad banner NetworkErrorException error", e);
					} catch (ValidateTokenException e) {
						UserLog.e(TAG, "[ADS] get category ad banner ValidateTokenException error", e);
					} catch (UnauthorizedException e) {
						UserLog.e(TAG, "[ADS] get category ad banner UnauthorizedException error", e);
					} catch (BadRequestException e) {
						UserLog.e(TAG, "[ADS] get category ad banner BadRequestException error", e);
					} catch (Exception e) {
						UserLog.e(TAG, "[ADS] get category ad banner error", e);
					}
					return null;
				}

				@Override
				protected void onPostExecute(List<IAdvertisement> result) {
					super.onPostExecute(result);
					
					try {
						if (result == null) {
							UserLog.d(TAG, "[ADS] category banner is empty..");
							return;
						}
						
						// Keeps only the entries that are Banner instances and drops any other
						// advertisement kind.
						List<Banner> bannerList = new ArrayList<Banner>();
						for (IAdvertisement ad : result) {
							if (ad instanceof Banner) {
								bannerList.add((Banner) ad);
							}
						}
						
						BannerListData listData = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_CATEGORY_PRODUCT);
						// The row is added only when at least one banner survived the filter. With
						// zero banners nothing is added, though the success line below is still
						// logged with size 0.
						if (bannerList.size() > 0) {
							listData.setBannerList(bannerList);
							
							if (categoryListAdapter != null) {
								UserLog.d(TAG, "[ADS] add category banner.");
								categoryListAdapter.add(listData);
							}
						}
						
						UserLog.d(TAG, "[ADS] category ad banner add success, banner size : " + bannerList.size());
						
					} catch (Exception e) {
						UserLog.e(TAG, "[ADS] get category ad banner on post execute error", e);
					}
				}
			};
			task.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "[ADS] insert category banner error", e);
		}
	}

	/**
	 * Holds a mix of String category labels and BannerListData banner rows, and builds each view
	 * itself according to the item's class.
	 */
	private class CategoryListAdapter extends ArrayAdapter<Object> {
		
		private IRecycleUtils recycleUtils = null;

		public CategoryListAdapter(Context context, IRecycleUtils recycleUtils) {
			// Passes -1 as the resource id because getView always builds or reuses views itself
			// and never uses ArrayAdapter's default inflation.
			super(context, -1);
			this.recycleUtils = recycleUtils;
		}
		
		/**
		 * Returns 0 for label rows and 1 for banner rows, so a recycled convertView only comes
		 * back for an item of the same kind. Null or other items give -1.
		 */
		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			if (item == null) {
				return -1;
			}
			
			if (item instanceof String) {
				return 0;
			} else if (item instanceof BannerListData) {
				return 1;
			}

			return -1;
		}
		
		private View createView(int position) {
			Object item = getItem(position);
			if (item == null) {
				return null;
			} else if (item instanceof String) {
				return LayoutInflater.from(getContext()).inflate(R.layout.category_layout, null);
			} else if (item instanceof BannerListData) {
				// Creating the banner view also stores it in the fragment's bannerListView field,
				// which the lifecycle callbacks use.
				bannerListView = ((BannerListData) item).createView(getContext());
				return bannerListView;
			}
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				Object item = getItem(position);
				if (item == null) {
					return StaticUtils.getEmptyGoneView(getContext());
				}

				View v = convertView;
		    
				// recycleUtils is handed over only when a view is first created; a reused
				// convertView already received it then.
				if (v == null) {
					v = createView(position);
					if (v != null && v instanceof IRecycleUtilsSetter) {
						if (recycleUtils != null) {
							((IRecycleUtilsSetter)v).setRecycledImageUtils(recycleUtils);					
						}
					}
				}
				
				if (v == null) {
					return StaticUtils.getEmptyGoneView(getContext());
				} else if (v instanceof IBaseHomeView) {
					((IBaseHomeView) v).updateBaseData((IBaseHomeData) item);
				} else if (v instanceof TextView) {
		            // For a TextView row whose item is not a String, the text is cleared so that
		            // no earlier label is left showing.
		            if (item instanceof String) {
		            	((TextView) v).setText((String) item);
		            } else {
		            	((TextView) v).setText(null);
		            }
		        }
				
				return v;
		        
			} catch (Exception e) {
				UserLog.e(TAG, "get view error", e);
			}
			// Reached only after an exception; a gone placeholder is returned so that the list
			// still gets a view for this position.
			return StaticUtils.getEmptyGoneView(getContext());
		}
		
		@Override 
		public int getViewTypeCount() {
			return 2;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// Tells the banner view that its screen is visible again, and onPause sends the
			// matching closeTab. Both do nothing until the banner row's view has been created.
			if (bannerListView != null && bannerListView instanceof IOpenTabInterface) {
				((IOpenTabInterface)bannerListView).openTab();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "open tab error", e);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		try {
			if (bannerListView != null && bannerListView instanceof IOpenTabInterface) {
				((IOpenTabInterface)bannerListView).closeTab();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "close tab error", e);
		}
	}
}

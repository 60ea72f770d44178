/*
 * Lays out a PlusEvent body as a text row followed by one row per attached resource. getData
 * appends a TextObject built from the event content, then every ResourceObject from an
 * IHasResources source, and keeps that resource list in a field. getView picks the view by item
 * class. Image views get the whole resource list, video views get the fragment manager set
 * beforehand through setFragmentManager, and text gets a TextObjectView.
 */
package com.ui.monyapp.pluszone.view.listable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.article.view.ArticleYoutubeVideoTypeView;
import com.ui.monyapp.article.view.TextObjectView;
import com.ui.monyapp.pluszone.view.subview.ArticleImageTypeView;

import java.util.List;

import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 * 데이터 유형
 * [BaseView]
 * - ArticleImageTypeView : ImageObject
 * - ArticleYoutubeVideoTypeView : VideoObject
 * - TextObjectView : TextObject
 * 
 * [EXTENSION]
 * 0. com.ui.monyapp.pluszone.view.subview.ArticleImageTypeView
 * 1. com.ui.monyapp.article.view.ArticleYoutubeVideoTypeView
 * 2. com.ui.monyapp.article.view.TextObjectView
 * <pre>
 */
public class ListablePlusEventContentView extends ListableBaseView {
	private static final String TAG = ListablePlusEventContentView.class.getSimpleName();
	
	/**
	 * Whole resource list from the last getData call; each image view receives all of it, not just
	 * its own item.
	 */
	private List<ResourceObject> resources = null;
	/**
	 * Stays null unless setFragmentManager runs before getView builds a video view; otherwise null
	 * is passed on.
	 */
	private FragmentManager fragmentManager = null;
	
	/**
	 * @brief 프레그먼트 매니저 설정
	 * 
	 * @param [in] fragmentManager
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}
	@Override
	protected List<?> getData(Object data) {
		try {
			if (data instanceof PlusEvent) {
				// The text row is added before the resources, so it precedes them in the list.
				String text	= ((PlusEvent)data).getContent();
				
				TextObject textObject = new TextObject();
				textObject.setContent(text);
				list.add(textObject);
			}
			
			// IHasResources 인테페이스 구현 객체가 리소스를 가지고 있을 경우 처리.
			if (data instanceof IHasResources) {
				resources = ((IHasResources)data).getResources();
				if (resources != null) {
					for (ResourceObject item : resources)  {
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
			// Rows added before the failure stay in the returned list.
			UserLog.e(TAG, "get data error !!", e);
		}
		
		return list;
	}
	
	@Override
	public int getIndexOfItemInView(Object item) {
		int index = -1;
		
		// Types 0 to 2 match the three from getSizeOfContainView; a resource that is neither an
		// image nor a video gets -1, and getView builds nothing for it.
		if (item instanceof ImageObject) {
			index = 0;
		} else if (item instanceof VideoObject) {
			index = 1;
		} else if (item instanceof TextObject) {
			index = 2;
		}
		
		return index;
	}
	
	@Override
	public View getView(Object item, Context context) {
		ViewGroup view = null;
		
		try {
			if (item instanceof ImageObject) {
				view = new ArticleImageTypeView(context);
				
				((ArticleImageTypeView)view).setResourceObjectList(resources);
				((ArticleImageTypeView)view).setRecycledImageUtils(mRecycledUtils.get());
			} else if (item instanceof VideoObject) {
				view = new ArticleYoutubeVideoTypeView(context);
				
				((ArticleYoutubeVideoTypeView)view).setFragmentManager(fragmentManager);
				((ArticleYoutubeVideoTypeView)view).setRecycledImageUtils(mRecycledUtils.get());
			} else if (item instanceof TextObject) {
				view = new TextObjectView(context);
			}
		} catch(Exception e) {
			UserLog.e(TAG, " getView()", e);
			return null;
		}
		
		return view;
	}
	
	@Override
	public int getSizeOfContainView() {
		return 3;
	}
}

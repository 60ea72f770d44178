/*
 * Builds a full-screen, transparent, half-dimmed dialog around a sliding-up panel that holds a
 * list and an optional layout supplied by the subclass. The constructor inflates the panel and
 * makes a tap on the blank area call collapsePanel. It also installs a slide listener that
 * dismisses the dialog once the panel becomes hidden or collapsed. When the dialog shows, onShow
 * anchors the panel at the subclass's anchor point, falling back to 0.7 when that point is out of
 * range. The back key first collapses an expanded or anchored panel and otherwise falls through to
 * the normal dialog handling.
 */
package com.ui.monyapp.pouch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Base sliding panel to show information.
 */
public abstract class AbstractSlidingUpPanelDialog<DATA> extends Dialog implements IItemView<DATA>, OnShowListener,
		OnClickListener {

	private static final String TAG = "AbstractSlidingUpPanelDialog";
	
	/**
	 * Looked up in the constructor, so it stays null if construction fails before that lookup.
	 */
	private ListView listview = null;
	/**
	 * Held weakly so the dialog does not keep the helper alive; it stays null until
	 * setRecycledImageUtils is called.
	 */
	protected WeakReference<IRecycleUtils> mRecycledUtils = null;
	private SlidingUpPanelLayout slidingUpPanelLayout = null;
	/**
	 * Stays null when the resource id is zero or less; because inflation attaches to the
	 * container, this holds the container rather than the inflated root.
	 */
	private View customLayout = null;

	/**
	 * All setup runs in one try block, so an exception partway through leaves later fields null,
	 * which the null checks below rely on.
	 */
	public AbstractSlidingUpPanelDialog(final Context context) {
		super(context);
		try {
			// Window features must be requested before setContentView, which is why this call
			// comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setContentView(R.layout.sliding_up_panel);
			// MATCH_PARENT in both dimensions lets the panel layout cover the screen, while
			// dimAmount 0.5 half-darkens what lies behind it.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.dimAmount = 0.5f;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.windowAnimations = R.style.CustomDialog;
			getWindow().setAttributes(lp);
			// The dialog listens for its own show event so the panel is anchored only once it is
			// on screen.
			setOnShowListener(this);

			slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
			RelativeLayout customLayoutTemp = (RelativeLayout) findViewById(R.id.custom_layout);
			listview = (ListView) findViewById(R.id.list);
			// A subclass override runs here, before the subclass's own field initialisers, so it
			// cannot depend on those fields.
			if(getCustomLayoutViewResourceId() > 0)
				customLayout = LayoutInflater.from(getContext()).inflate(getCustomLayoutViewResourceId(), customLayoutTemp, true);

			// Taps outside the panel reach onClick, which hides the panel and, through the slide
			// listener, closes the dialog.
			RelativeLayout blankLayout = (RelativeLayout) findViewById(R.id.blank);
			blankLayout.setOnClickListener(this);

			// Reaching HIDDEN or COLLAPSED dismisses the whole dialog, so both collapsePanel and
			// the back key end in dismiss.
			slidingUpPanelLayout.setPanelSlideListener(new PanelSlideListener() {

				@Override
				public void onPanelSlide(View panel, float slideOffset) {
					// ignore
				}

				@Override
				public void onPanelHidden(View panel) {
					dismiss();
				}

				@Override
				public void onPanelExpanded(View panel) {
					// ignore	
				}

				@Override
				public void onPanelCollapsed(View panel) {
					dismiss();
				}

				@Override
				public void onPanelAnchored(View panel) {
					// ignore		
				}
			});
		} catch (Exception ex) {
			DLog.e(TAG, " SlidingUpPanelDialog()", ex);
		}
	}
	
	protected View getCustomLayoutView(){
		return customLayout;
	}
	
	protected ListView getListView(){
		return listview;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// Only the blank area registers this listener here, so any other id does nothing.
			switch(v.getId()){
			case R.id.blank : {
				collapsePanel();
				break;
			}
			default : break;
			}
		} catch (Exception ex) {
			DLog.e(TAG, "on click error", ex);
		}
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		showAnchoredLayout();
	}
	
	/**
	 * Show panel at a predetermined location
	 */
	private void showAnchoredLayout() {
		if(slidingUpPanelLayout == null)
			return;
		
		float anchorPoint = getAnchorPoint();
		// For example, 1.3 or -0.2 become 0.7, while 0 and 1 are kept as valid ends.
		if (anchorPoint < 0f || anchorPoint > 1f) {
			anchorPoint = 0.7f;
		}
		slidingUpPanelLayout.setAnchorPoint(anchorPoint);
		slidingUpPanelLayout.setPanelState(PanelState.ANCHORED);
	}

	public void setSlidingUpPanelTouchEnabled(boolean enabled){
		try {
			// If the panel was never found, the resulting NullPointerException is caught and
			// logged here.
			slidingUpPanelLayout.setTouchEnabled(enabled);
		} catch (Exception ex) {
			DLog.e(TAG, "disable sliding up panel touch error", ex);
		}
	}

	public void collapsePanel() {
		if(slidingUpPanelLayout == null)
			return;
		// Uses HIDDEN rather than COLLAPSED; either state triggers dismiss through the slide
		// listener.
		slidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
	}

	@Override
	public void onBackPressed() {
		// From EXPANDED or ANCHORED the back key only collapses the panel, and the listener then
		// dismisses; in any other state, or with no panel, default dialog handling runs.
		if (slidingUpPanelLayout != null &&
				(slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED 
				|| slidingUpPanelLayout.getPanelState() == PanelState.ANCHORED)) {
			slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
		} else {
			super.onBackPressed();
		}
	}

	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
	}

	public IRecycleUtils getRecycledUtils() {
		// Returns null both when no helper was set and when the weakly held one has been
		// collected.
		return mRecycledUtils != null ? mRecycledUtils.get() : null;
	}

	/**
	 * Get the point at which the panel is anchored. 
	 * The value of the point is a percentage between the top
	 * of the panel and the collapsed height from the bottom.
	 * Values outside the range [0, 1] will be corrected.
	 */
	protected abstract float getAnchorPoint();
	
	/**
	 * Layout inflated into the custom area; zero or a negative value means none.
	 */
	protected abstract int getCustomLayoutViewResourceId();
}

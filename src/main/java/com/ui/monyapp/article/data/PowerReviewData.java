/*
 * Carries one PowerReview for a scrolling home list item; the constructor hands
 * PowerReviewView.class to the IBaseHomeData base, and the review stays null until setPowerReview
 * is called.
 */
package com.ui.monyapp.article.data;

import com.ui.monyapp.article.combinedview.PowerReviewView;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class PowerReviewData extends IBaseHomeData<PowerReviewView> {
	
	private PowerReview powerReview = null;
	
	public PowerReviewData() {
		super(PowerReviewView.class);
	}

	public PowerReview getPowerReview() {
		return powerReview;
	}

	public void setPowerReview(PowerReview powerReview) {
		this.powerReview = powerReview;
	}
}

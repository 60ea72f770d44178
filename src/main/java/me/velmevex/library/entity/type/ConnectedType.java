/*
 * Link target kinds that name what a notification or link opens. Instances travel through a Parcel
 * as their constant name, so parcels stay valid when constants are reordered, but not when they
 * are renamed.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum ConnectedType implements Parcelable {
	user, badge, badges, order, cancel, purchased_qa, notice, user_commerce, talk, question, answer, review, powerreview, minireview, beautyshot, brandtip, beautytip, goodscomment, disreview, page, weblink, webview, event, plusevent, plusevents,  salealarm, salealarms, plussalealaram, plussalealarams, product, brand, goods, brandshop, coupon, coupon_commerce, cc_deal, special_deal, special_deals, user_level_page,
	search_sns, search_commerce, point,chat, story, ranking_product, ranking_brand, ranking_award, ranking_new;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name());
	}

	public static final Creator<ConnectedType> CREATOR = new Creator<ConnectedType>() {

		@Override
		public ConnectedType createFromParcel(Parcel source) {
			// The string must match a constant exactly, case included, or valueOf throws; a null
			// string throws NullPointerException.
			return ConnectedType.valueOf(source.readString());
		}

		@Override
		public ConnectedType[] newArray(int size) {
			return new ConnectedType[size];
		}
	};
}

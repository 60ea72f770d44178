/*
 * Wraps one install-type ad as a Parcelable on top of the superclass y, exposing its fields
 * through plain getters and forwarding request calls to superclass methods. An item comes from the
 * empty constructor, a copy of another y, a ValueObject, or a Parcel through CREATOR. Every path
 * except the Parcel one stamps field a with the current time; the Parcel path restores a from the
 * stream. writeToParcel and readFromParcel must handle the same fields in the same order,
 * including the count-prefixed list t. Action type, point amount and unit, and the campaign
 * descriptions all come from the first entry of t, so that list must hold at least one entry
 * before any of them is read.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 설치형(PPI) 광고
 */
public class PpiAdItem extends y implements Parcelable {

	/**
	 * Required by the Parcelable contract; it rebuilds items through the private Parcel
	 * constructor, so unparceling works only while readFromParcel mirrors writeToParcel.
	 */
	public static final Parcelable.Creator<PpiAdItem> CREATOR = new Parcelable.Creator<PpiAdItem>() {
		public PpiAdItem createFromParcel(Parcel in) {
			return new PpiAdItem(in);
		}

		public PpiAdItem[] newArray(int size) {
			return new PpiAdItem[size];
		}
	};

	/**
	 * 설치 처리 결과를 통보 받기 위한 리스너
	 */
	public interface a {
		/**
		 * processPayForInstall's confirm handler passes 0 or -1. It is not called at all when that
		 * handler returns early after the toast, or when the other dialog button is pressed.
		 */
		void a(int result);
	}
	
	PpiAdItem() {
		
		// While c stays 0, getErrorMessage returns the o string of au.a() whatever N holds.
		this.c = 0L;
		this.a = System.currentTimeMillis();
	}

	private PpiAdItem(Parcel parcel) {

		// Every field, including a, is taken from the parcel; no fresh timestamp is set on this
		// path.
		this.readFromParcel(parcel);
	}
	
	public PpiAdItem(y item) {
		
		super(item);
		// a is set after super(item), so the new item carries its own creation time even if the
		// superclass copied the source's value.
		this.a = System.currentTimeMillis();
	}
	
	public PpiAdItem(ValueObject vo) {
	
		// a is stamped after this.a(vo), so any a value set during that call is overwritten.
		this.a(vo);
		this.a = System.currentTimeMillis();
	}
	
	
	
	/**
	 * 이 광고를 실행하는데 필요한 작업 코드를 반환한다.
	 */
	private int campaignActionType(int campln) {
		// Reads field d of the campaign entry at the given index; its only caller, getActionType,
		// passes 0.
		return this.t.get(campln).d;
	}

	private int checkRewardStatus(Context context) {
		
		return super.h(context);
	}
	
	/**
	 * 캠페인 적립 포인트 정보
	 */
	private long campaignPointAmount(int index) {
		return this.t.get(index).h;
	}
	
	/**
	 * 서버에 보상 여부를 확인
	 */
	private void checkRewardStatusAsync(final Context context) {
	    (new Thread() {

	    	@Override
	    	public void run() {
	    		// Runs on a new thread for each call, and the returned status code is discarded,
	    		// so the caller gets no result from this check.
	    		checkRewardStatus(context);
	    	}
	    }).start();
	}


	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getActionType() {
		// gotoMarket and getData both depend on this first-entry value.
		return this.campaignActionType(0);
	}

	/**
	 * 광고 유형 코드 반환.
	 */
	public int getAdType() {
		return this.j_2;
	}

	/**
	 * 광고 노출 영역 반환.
	 */
	public int getAdvertiseType() {
		return this.U;
	}

	/**
	 * 광고 본문 설명 반환.
	 */
	public String getAppDescription() {
		return this.f;
	}

	/**
	 * 컨텐츠 ID를 반환.
	 */
	public long getAppId() {
		return this.c;
	}
	
	/**
	 * 설치형 광고앱의 Pakage name을 반환.
	 */
	public String getAppPackage() {
		return this.r;
	}


	public int getBadgeType() {
		return this.w;
	}

	/**
	 * 캠페인에 포함된 정보의 유형
	 */
	public int getCampnType() {
		return this.l;
	}

	/**
	 * 보상 완료 시간을 milliseconds 단위로 반환한다.
	 */
	public long getCompleteDateTime() {
		return this.W;
	}
	
	public Map<String, Object> getData() {
		
     	// A new map is built on each call, with primitive fields boxed under fixed keys. The
     	// action, point and description entries all read the first entry of t, so an empty list
     	// fails here.
     	Map<String, Object> data = new HashMap<String, Object>();

     	data.put("app_id", this.c);
     	data.put("app_nm", this.d);
     	data.put("corp_desc", this.e);
     	data.put("os_type", this.o);
     	data.put("app_pkg", this.r);
     	data.put("updt_dt", this.u);
     	data.put("badge_tag", this.w);
     	data.put("no_inst", this.v);
     	data.put("fad_url", this.x);
     	data.put("img_dt", this.y);
     	data.put("vdo_url", this.B);
     	data.put("clck_url", this.i);
     	data.put("free_yn", this.p);
     	data.put("tr_type", this.q);
     	data.put("ad_type", this.j_2);     	
     	data.put("actn_id", this.getActionType());
     	data.put("pnt_unit", this.getPointUnit());
     	data.put("pnt_amt", this.getPointAmount());
     	data.put("actn_desc", this.t.get(0).e);
     	data.put("user_desc", this.t.get(0).f);
     	data.put("weight", this.Y);
     	data.put("webview_yn", this.X);
		
     	return data;
	}

	public String getErrorMessage() {
		
		// c is checked before N, so an item whose c is 0 reports the o string even when N is 0.
		if (this.c == 0L) 
			return au.a().o;
		
		// N selects a string from au.a(), and 0 means no error, giving null. Codes 2 and 9 share
		// the o string. For code 11 the {left_hour} placeholder is filled from P, so a P of "5"
		// puts 5 in its place. Codes with no branch, such as 7 or 8, fall through to O and then to
		// n.
		if (this.N == 0)
			return null;

		else if (this.N == 2)
			return au.a().o;
		
		else if (this.N == 1)
			return au.a().s;
		else if (this.N == 4)
			return au.a().u;
		else if (this.N == 9)
			return au.a().o;
		
        else if (this.N == 6)
        	return au.a().v;
        else if (this.N == 3)
        	return au.a().t;

        else if (this.N == 10)
        	return au.a().w;
        
        else if (this.N == 5)
        	return au.a().x;
        else if (this.N == 11)
			return au.a().y.replace("{left_hour}", this.P);        

        // 별도 설정된 오류 메세지를 반환한다...
		if (this.O != null)
			return this.O;
		
		// Reached for codes with no branch when O is null.
		return au.a().n;
	}
	
	/**
	 * 미션정보 혹은 참여후 사용자 액션이 필요한 경우 사용자에게 제시해야할 설명문을 반환한다.
	 */
	public String getExtraDescription() {
		return this.s;
	}

	public int getExtraValue() {
		return this.Z;
	}

	/**
	 * 피쳐 이미지의 URL을 반환한다.
	 */
	public String getFeatureImageUrl() {
		return this.x;
	}
	
	public String getIconUrl() {
		return this.aa;	
	}

	/**
	 * 이미지가 최종으로 변경된 시간을 milliseconds 단위로 반환한다.
	 */
	public long getImageUpdateMillis() {
		return this.y;
	}
	
	public long getLastClickDateTime() {	
		return this.V;
	}

	/**
	 * 마켓 애플리케이션의 고유 ID를 반환한다.
	 */
	public String getMarketId() {
		return this.S;
	}

	/**
	 * 마켓 URL을 얻기 위해 사용한다.
	 */
	public String getMarketUrl() {
		return this.u();
	}

	public long getPointAmount() {
		return this.campaignPointAmount(0);
	}
	
	public String getPointUnit() {
		return this.t.get(0).g;
	}

	public String getSubtitle() {
		return this.e;
	}
	
	/**
	 * 컨텐츠명을 반환.
	 */
	public String getTitle() {
		return this.d;
	}
	
	/**
	 * 비디오 Content의 Url
	 */
	public String getVideoUrl() {
		return this.B;
	}
	
	public boolean gotoMarket(Context context, ViewGroup parentView) {
		// This overload passes no listener, so the failure path runs no callback.
		return this.gotoMarket(context, parentView, null);
	}
	/**
	 * 마켓 이동 동작
	 */
	public boolean gotoMarket(
			Context                            context,
			ViewGroup                          parentView,
			final AdLayout.OnCompleteListener  listener) {

		// parentView goes to super.b only when X is "Y"; otherwise null is passed. A null url from
		// that call is treated as failure.
		String url = super.b(
				context, "Y".equals(this.X) ? parentView : null,
				listener);

		// On success az.a receives c, a flag that is true when the action type is 0, the url and
		// the package name.
		if (url != null)
			az.a(context, this.c, this.getActionType() == 0,
					url, this.r);
		else {

			// The listener's b() is invoked on this failure path and is skipped when no listener
			// was given.
			if (listener != null)
				listener.b();
			
			return false;
		}
		return true;
	}
	
	/**
	 * 이미 클릭한 사실이 있는지 확인하기 위해 사용한다.
	 */
	public boolean hasValidClick(Context context) {

		// When n is 0 or below, any positive time counts as a valid click with no expiry.
		// Otherwise the click stays valid for n hours: n = 3 gives a window of 10,800,000 ms, so a
		// click 7,200,000 ms ago returns true and one four hours ago returns false. A time of 0
		// with a positive n returns false because the elapsed time is the whole epoch.
		long time = az.b(context, this.c);
		
		if (this.n <= 0 && time > 0)
			return true;
	
		// n is cast to long before the multiplication, so the product is computed in long
		// arithmetic and a large n cannot overflow int.
		if ((System.currentTimeMillis() - time) 
				< ((long)this.n * 60 * 60 * 1000))
			return true;
		else
			return false;
	}

	/**
	 * 해당 컨텐츠가 무료 컨텐츠이면 true 반환
	 */
	public boolean isFreeContents() {
		return "Y".equals(p);
	}

	public boolean isInstalled(Context context) {
		
		// A null package or a web ad ("W" in o) is never reported as installed; only app ads are
		// passed to be.b.
		if (this.r == null)
			return false;
		else if ("W".equals(this.o))
			// 웹광고이면...
			return false;
		else
			// 앱광고를 확인한다.
			return be.b(context, this.r);
	}

	/**
	 * 웹컨텐츠이면 true 반환
	 */
	public boolean isWebContents() {
		return "W".equals(this.o);
	}
	
	/**
	 * 피쳐 이미지를 불러온다.
	 */
	public Bitmap loadFeaturedImage(Context context) {
		
		// With no x there is nothing to load; otherwise y is passed to ah.c along with the URL.
		if (this.x == null)
			return null;
	
		return ah.c(context, this.x, this.y);
	}

	/**
	 * 설치형 광고앱에 대한 구매 요청 메시지를 출력한다.
	 * - listener : 설치된 앱 실행 결과를 전달받는다 (성공 0, 실패 -1)
	 */
	public void processPayForInstall(
			final Context context,
			final a listener) {

		// The message and both button labels come from au.a(). The second button's handler is
		// empty, so choosing it never calls the listener.
		be.a(
				context, "", au.a().K, au.a().a,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface d, int which) {

						boolean installed = false;
						boolean intent = false;

						// The install check runs when the button is clicked, not when the dialog
						// is built, so it sees the install state at that moment.
						installed = be.b(context, getAppPackage());

						if (installed) {

							// be.c receives the installer package name of the installed app. When
							// it returns true, a toast is shown and the handler returns without
							// calling the listener.
							boolean market = be.c(
									context.getPackageManager().
											getInstallerPackageName(getAppPackage()));

							intent = true;

							if (market) {
								
								Toast.makeText(context, au.a().L, Toast.LENGTH_LONG).show();
								return;
							}

							// intent is already true at this point, so a null launch intent from
							// be.d still counts as success; only an exception from startActivity
							// resets it to false.
							Intent ti = be.d(context, getAppPackage());

							if (ti != null) {
								try {
									context.startActivity(ti);
								} catch (Exception e) {
									intent = false;
								}
							}
						}

						// On success the background reward check is started before the listener
						// receives 0.
						if (intent) {
							checkRewardStatusAsync(context);
							listener.a(0);
						} else
							listener.a(-1);
					}
				},
				au.a().b, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface d, int which) {
					}
				});
	}
	
	public void readFromParcel(Parcel in) {

		// Reads must follow writeToParcel's order exactly. Parcel carries no field tags, so any
		// mismatch shifts every read that follows.
		this.c = in.readLong();
		this.j_2 = in.readInt();
		this.q = in.readString();
		this.d = in.readString();
		this.e = in.readString();
		this.r = in.readString();
		this.o = in.readString();
		this.f = in.readString();
		this.s = in.readString();
		this.g = in.readInt();
		this.h = in.readInt();
	
		
		// The count written by writeToParcel sizes the loop. t is cleared first, so the entries
		// replace any existing ones instead of being appended.
		int count = in.readInt();
		this.t.clear();
		for (int i=0; i<count; i++) {
			this.t.add(new AdCampaignItem(in));
		}
		
		this.x = in.readString();
		this.y = in.readLong();
		this.B = in.readString();
		this.i = in.readString();
		
		this.H = in.readString();
		this.I = in.readString();
		this.J = in.readString();
		this.K = in.readString();
		
		this.L = in.readInt();
		this.M = in.readInt();
		this.N = in.readInt();
		
		this.O = in.readString();
		this.R = in.readString();
		this.S = in.readString();
		this.T = in.readString();
		
		this.X = in.readString();
		this.Y = in.readInt();
		this.a = in.readLong();
		this.Z = in.readInt();
	}
	
	public int requestInfo(Context context, int agid) {
		return super.d(context, agid);
	}

	public int requestJoin(final Context context) {
		return super.a(context, 0, 0, null);
	}
	
	public int requestRewardForAttend(Context context) {
		 return super.g(context);
	}

	public int requestRewardForVideoView(Context context) {
		return super.requestPayForVideoView(context);
	}

	public void setExtraValue(int value) {
		this.Z = value;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Only the fields listed here travel through a parcel. Fields read by getCompleteDateTime,
		// getBadgeType, getIconUrl, isFreeContents and hasValidClick are not written and are not
		// restored by readFromParcel.
		dest.writeLong(this.c);
		dest.writeInt(this.j_2);
		dest.writeString(this.q);
		dest.writeString(this.d);
		dest.writeString(this.e);
		dest.writeString(this.r);
		dest.writeString(this.o);
		dest.writeString(this.f);
		dest.writeString(this.s);
		dest.writeInt(this.g);
		dest.writeInt(this.h);
		
		// The count comes first, then each entry writes itself; readFromParcel reverses this with
		// the AdCampaignItem Parcel constructor.
		dest.writeInt(this.t.size());
		for (int i=0; i<this.t.size(); i++) {
			this.t.get(i).writeToParcel(dest, 0);
		}
		dest.writeString(this.x);
		dest.writeLong(this.y);
		dest.writeString(this.B);
		dest.writeString(this.i);

		
		dest.writeString(this.H);
		dest.writeString(this.I);
		dest.writeString(this.J);
		dest.writeString(this.K);
		
		dest.writeInt(this.L);
		dest.writeInt(this.M);
		dest.writeInt(this.N);
		
		dest.writeString(this.O);
		dest.writeString(this.R);
		dest.writeString(this.S);
		dest.writeString(this.T);
		
		dest.writeString(this.X);
		dest.writeInt(this.Y);
		dest.writeLong(this.a);
		dest.writeInt(this.Z);
	}
}

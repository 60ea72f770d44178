// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): an ad's data as the TNK server gives it; no TNK server can be had here, so every request to it fails (-1).
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.view.ViewGroup;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.ArrayList;
import java.util.List;

public class y {
    /** created (ms) */
    public long a;
    /** app id */
    public long c;
    /** title */
    public String d;
    /** subtitle */
    public String e;
    /** description */
    public String f;
    public int g;
    public int h;
    /** click url */
    public String i;
    /** ad type */
    public int j_2;
    /** campaign content type */
    public int l;
    /** click validity (hours) */
    public int n;
    /** os type ("W" = web) */
    public String o;
    /** free ("Y") */
    public String p;
    /** tracking type */
    public String q;
    /** app package */
    public String r;
    /** extra description */
    public String s;
    /** campaigns */
    public final List<AdCampaignItem> t = new ArrayList<>();
    /** update time */
    public long u;
    /** no-install flag */
    public int v;
    /** badge type */
    public int w;
    /** feature image url */
    public String x;
    /** image update time */
    public long y;
    /** video url */
    public String B;
    public String H;
    public String I;
    public String J;
    public String K;
    public int L;
    public int M;
    /** error code (0 = none) */
    public int N;
    /** error message */
    public String O;
    /** hours left before retry */
    public String P;
    public String R;
    /** market id */
    public String S;
    public String T;
    /** advertise type */
    public int U;
    /** last click (ms) */
    public long V;
    /** complete time (ms) */
    public long W;
    /** web view ("Y") */
    public String X;
    /** weight */
    public int Y;
    /** extra value */
    public int Z;
    /** icon url */
    public String aa;

    public y() {
    }

    public y(y item) {
        if (item == null) {
            return;
        }
        a = item.a; c = item.c; d = item.d; e = item.e; f = item.f; g = item.g; h = item.h; i = item.i;
        j_2 = item.j_2; l = item.l; n = item.n; o = item.o; p = item.p; q = item.q; r = item.r; s = item.s;
        t.addAll(item.t); u = item.u; v = item.v; w = item.w; x = item.x; y = item.y; B = item.B;
        H = item.H; I = item.I; J = item.J; K = item.K; L = item.L; M = item.M; N = item.N; O = item.O;
        P = item.P; R = item.R; S = item.S; T = item.T; U = item.U; V = item.V; W = item.W; X = item.X;
        Y = item.Y; Z = item.Z; aa = item.aa;
    }

    /** Fills the fields from the server's record, under the keys PpiAdItem.getData names. */
    protected void a(ValueObject vo) {
        c = vo.getLong("app_id");
        d = vo.getString("app_nm");
        e = vo.getString("corp_desc");
        o = vo.getString("os_type");
        r = vo.getString("app_pkg");
        u = vo.getLong("updt_dt");
        w = vo.getInt("badge_tag");
        v = vo.getInt("no_inst");
        x = vo.getString("fad_url");
        y = vo.getLong("img_dt");
        B = vo.getString("vdo_url");
        i = vo.getString("clck_url");
        p = vo.getString("free_yn");
        q = vo.getString("tr_type");
        j_2 = vo.getInt("ad_type");
        Y = vo.getInt("weight");
        X = vo.getString("webview_yn");
        AdCampaignItem campaign = new AdCampaignItem();
        campaign.d = vo.getInt("actn_id");
        campaign.e = vo.getString("actn_desc");
        campaign.f = vo.getString("user_desc");
        campaign.g = vo.getString("pnt_unit");
        campaign.h = vo.getLong("pnt_amt");
        t.add(campaign);
    }

    /** The market address of the ad's app, or null. */
    protected String u() {
        return S != null ? "market://details?id=" + S : (r != null ? "market://details?id=" + r : null);
    }

    /** Asks the server for the click address: no server, so null. */
    protected String b(Context context, ViewGroup parentView, AdLayout.OnCompleteListener listener) {
        return null;
    }

    /** reward status */
    protected int h(Context context) {
        return -1;
    }

    /** ad info */
    protected int d(Context context, int agid) {
        return -1;
    }

    /** join */
    protected int a(Context context, int type, int value, Object extra) {
        return -1;
    }

    /** attendance reward */
    protected int g(Context context) {
        return -1;
    }

    public int requestPayForVideoView(Context context) {
        return -1;
    }
}

package me.velmevex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import me.velmevex.library.admin.commerce.adminuser.entity.AdminUser;
import me.velmevex.library.admin.commerce.adminuser.entity.AdminUserSeller;
import me.velmevex.library.admin.commerce.adminuser.manager.AdminUserManager;
import me.velmevex.library.beautytest.entity.BeautyTest;
import me.velmevex.library.beautytest.manager.BeautyTestManager;
import me.velmevex.library.commerce.deal.entity.response.ResponseDeal;
import me.velmevex.library.commerce.deal.entity.response.ResponseSpecialDeal;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.push.EventReservedPush;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.commerce.CouponManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.reservedpush.manager.ReservedPushManager;
import me.velmevex.library.reservedpush.request.RequestReservedPush;
import me.velmevex.library.security.HmacUtil;
import me.velmevex.library.sns.list.entity.PopularTag;
import me.velmevex.library.sns.list.manager.ListManager;
import me.velmevex.library.sns.list.type.IListable;
import me.velmevex.library.sns.list.type.ListType;
import me.velmevex.library.thirdparty.nbt.manager.NbtManager;
import me.velmevex.library.thirdparty.nbt.request.NbtRequestCompleteCampaign;
import me.velmevex.library.unregsurvey.entity.UnregAnswerDescription;
import me.velmevex.library.unregsurvey.entity.UnregQuestion;
import me.velmevex.library.unregsurvey.manager.UnregisterSurveyManager;

/** One call per manager family, answered by the stand-in server: given JSON in, entities out. */
public class ManagerFamiliesTest {
    private final Token token = LibraryServer.token("AK", "SK");

    @Before
    public void setUp() throws Exception {
        LibraryServer.reset();
        LibraryServer.install();
    }

    @Test
    public void accountLogsInByEmail() throws Exception {
        LibraryServer.put("POST/log-in.json",
                "{\"entities\":[{\"accessKey\":\"UA\",\"secretKey\":\"US\",\"tokenKey\":\"TK\",\"userUuid\":\"u7\"}]}");
        Token user = AccountManager.getInstance().loginByEmail(token, "a@b.c", "pw", "d1");
        assertEquals("UA", user.getAccessKey());
        assertEquals("TK", user.getTokenKey());
        assertEquals("u7", user.getUserUuid());
    }

    @Test
    public void commerceReadsACouponWithItsPrice() throws Exception {
        LibraryServer.put("GET/coupons/c1.json",
                "{\"entities\":[{\"type\":\"Coupon\",\"title\":\"Ten\",\"price\":{\"integerPrice\":1000}}]}");
        Coupon coupon = CouponManager.getInstance().getCoupon(token, "c1");
        assertEquals("Ten", coupon.getTitle());
        assertEquals(Integer.valueOf(1000), coupon.getPrice().getIntegerPrice());
        assertEquals("Coupon", coupon.getType());
    }

    @Test
    public void snsListsPopularTags() throws Exception {
        LibraryServer.put("GET/listables/popular_tag.json",
                "{\"entities\":[{\"type\":\"PopularTag\",\"id\":\"lip\"},{\"type\":\"AwardYear\",\"id\":\"2020\"}]}");
        List<IListable> list = ListManager.getInstance().query(token, ListType.popular_tag);
        assertEquals(2, list.size());
        assertTrue(list.get(0) instanceof PopularTag);
        assertEquals("lip", list.get(0).getId());
    }

    @Test
    public void adminReadsASellerByItsAdminType() throws Exception {
        LibraryServer.put("GET/admin-commerce-adminusers/s1.json",
                "{\"entities\":[{\"adminType\":\"seller\",\"code\":\"s1\",\"email\":\"s@x.y\"}]}");
        AdminUser user = AdminUserManager.getInstance().getAdminUser(token, "s1");
        assertTrue(user instanceof AdminUserSeller);
        assertEquals("s1", user.getCode());
        assertEquals("s@x.y", ((AdminUserSeller) user).getEmail());
    }

    @Test
    public void dealsComeAsTheirOwnKind() throws Exception {
        LibraryServer.put("GET/admin-deals.json",
                "{\"entities\":[{\"type\":\"ResponseSpecialDeal\",\"title\":\"Sale\",\"numOfGoods\":3}]}");
        GetResult<ResponseDeal> result = DealManager.getInstance().adminQuery(token, null);
        ResponseSpecialDeal deal = (ResponseSpecialDeal) result.getEntities().get(0);
        assertEquals("Sale", deal.getTitle());
        assertEquals(Integer.valueOf(3), deal.getNumOfGoods());
    }

    @Test
    public void beautyTestResultCountsTheAnswers() throws Exception {
        LibraryServer.put("GET/beauty-test/t1.json", "{\"entities\":[{\"uuid\":\"t1\",\"iBeautyTestQuestion\":"
                + "{\"type\":\"simple\",\"resultFactors\":[\"OD\"],"
                + "\"questions\":[{\"answer\":\"D\"},{\"answer\":\"O\"},{\"answer\":\"D\"}]}}]}");
        BeautyTest test = BeautyTestManager.getInstance().get(token, "t1");
        assertEquals("D", test.getiBeautyTestQuestion().result());
    }

    @Test
    public void unregisterSurveyReadsItsAnswers() throws Exception {
        LibraryServer.put("GET/unregister-survey.json", "{\"entities\":[{\"question\":\"Why?\","
                + "\"answers\":[{\"type\":\"description\",\"answerNumber\":2,\"title\":\"Other\"}]}]}");
        UnregQuestion question = UnregisterSurveyManager.getInstance().getUnregisterQuestion(token);
        assertEquals("Why?", question.getQuestion());
        assertTrue(question.getAnswers().get(0) instanceof UnregAnswerDescription);
    }

    @Test
    public void thirdPartyCampaignIsSignedForTheAdServer() throws Exception {
        LibraryServer.put("POST/nbt-complete-campaign.json", "{\"success\":true}");
        NbtRequestCompleteCampaign request = new NbtRequestCompleteCampaign();
        request.setCampaign_id("c9");
        assertTrue(NbtManager.getInstance().completeCampaign(token, request));
        Headers headers = LibraryServer.SERVER.lastHeaders();
        assertTrue(HmacUtil.isValid("POST", "/nbt-complete-campaign", headers.getFirst("X-Hmac-Datetime"), "",
                LibraryServer.SERVER.lastBody().getBytes(StandardCharsets.UTF_8), headers.getFirst("X-Hmac-Signature"),
                "YOUR_HMAC_SECRET_KEY"));
    }

    @Test
    public void reservedPushReadsItsKind() throws Exception {
        LibraryServer.put("GET/reservedpushes/5.json", "{\"entities\":[{\"reservedAt\":100,"
                + "\"reservedPush\":{\"type\":\"EventReservedPush\",\"pushTitle\":\"Hi\"}}]}");
        RequestReservedPush push = ReservedPushManager.getInstance().get(token, 5L);
        assertEquals("Hi", ((EventReservedPush) push.getReservedPush()).getPushTitle());
    }
}

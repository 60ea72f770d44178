/*
 * Dashboard data: order, goods, QA, admin-user and deal counts plus a seller code and a date, with
 * days holding one DashBoard per day. removeUnnecessaryData asks the order, goods and QA parts to
 * trim themselves and drops the admin-user and deal parts outright. It then repeats the whole pass
 * on each day. Because fields are NON_NULL, anything set to null disappears from the JSON.
 */
package me.velmevex.library.admin.commerce.dashboard.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DashBoard implements IRemoveUnnecessaryData {
    private OrderCountInfo orderCountInfo; // 주문 카운트
    private GoodsCountInfo goodsCountInfo; // 상품 카운트 정보
    private QACountInfo qaCountInfo;
    private AdminUserCountInfo adminUserCountInfo; // 판매자 가입. (admin 용)
    private DealCountInfo dealCountInfo; // 딜 카운트 정보
    private String adminUserCode; // 판매자 코드

    public String getAdminUserCode() {
        return adminUserCode;
    }

    public void setAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
    }

    private String date; // 날짜

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public OrderCountInfo getOrderCountInfo() {
        return orderCountInfo;
    }

    public void setOrderCountInfo(OrderCountInfo orderCountInfo) {
        this.orderCountInfo = orderCountInfo;
    }

    public GoodsCountInfo getGoodsCountInfo() {
        return goodsCountInfo;
    }

    public void setGoodsCountInfo(GoodsCountInfo goodsCountInfo) {
        this.goodsCountInfo = goodsCountInfo;
    }

    public QACountInfo getQaCountInfo() {
        return qaCountInfo;
    }

    public void setQaCountInfo(QACountInfo qaCountInfo) {
        this.qaCountInfo = qaCountInfo;
    }

    public AdminUserCountInfo getAdminUserCountInfo() {
        return adminUserCountInfo;
    }

    public void setAdminUserCountInfo(AdminUserCountInfo adminUserCountInfo) {
        this.adminUserCountInfo = adminUserCountInfo;
    }

    public DealCountInfo getDealCountInfo() {
        return dealCountInfo;
    }

    public void setDealCountInfo(DealCountInfo dealCountInfo) {
        this.dealCountInfo = dealCountInfo;
    }

    /**
     * Same type as the parent, so a day can carry its own days list, and the trim pass follows
     * every level.
     */
    private List<DashBoard> days; // 일자별 카운트

    public List<DashBoard> getDays() {
        return days;
    }

    public void setDays(List<DashBoard> days) {
        this.days = days;
    }

    @Override
    public void removeUnnecessaryData() {
        // The null checks let a dashboard with missing sections be trimmed without failing.
        if (orderCountInfo != null) {
            orderCountInfo.removeUnnecessaryData();
        }

        if (goodsCountInfo != null) {
            goodsCountInfo.removeUnnecessaryData();
        }

        if (qaCountInfo != null) {
            qaCountInfo.removeUnnecessaryData();
        }

        // Set to null outright instead of calling its own removeUnnecessaryData, so the whole
        // section is dropped; adminUserCode and date are not touched by this method.
        adminUserCountInfo = null;

        dealCountInfo = null;

        // Recursion: each day's removeUnnecessaryData runs the same steps, including on its own
        // days.
        if (days != null) {
            for (DashBoard item : days) {
                item.removeUnnecessaryData();
            }
        }
    }
}

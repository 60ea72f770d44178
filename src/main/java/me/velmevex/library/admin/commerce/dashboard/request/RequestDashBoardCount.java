/*
 * Request object for a dashboard count query. It carries the admin user code, the count sections
 * and two Boolean filter flags. Because of NON_NULL, any field left null is dropped from the JSON.
 * Each field has a plain getter and setter for Jackson, plus a fluent with* method. The with*
 * methods are marked @JsonIgnore, so Jackson skips them when mapping properties. They set the
 * field on this same instance and return it, so calls can be chained.
 */
package me.velmevex.library.admin.commerce.dashboard.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.dashboard.entity.AdminUserCountInfo;
import me.velmevex.library.admin.commerce.dashboard.entity.DealCountInfo;
import me.velmevex.library.admin.commerce.dashboard.entity.GoodsCountInfo;
import me.velmevex.library.admin.commerce.dashboard.entity.OrderCountInfo;
import me.velmevex.library.admin.commerce.dashboard.entity.QACountInfo;

/**
 * 대시보드 정보 조회시 사용하는 요청 Entity
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestDashBoardCount {
	/**
	 * 어드민 사용자 코드
	*/
	private String adminUserCode;

    /**
	 * 유효, 대기, 임시 비밀번호 만료 어드민의 수, 모든 상태의 어ㅡ민 수를 포함하고 있다.
	*/
    private AdminUserCountInfo adminUserCountInfo;

    /**
     * 결제 대기 혹은 결제 완료, 배송 중, 배송 완료의 주문 수
    */
    private OrderCountInfo orderCountInfo;

    /**
	 * 재고 없음 혹은 판매 중지중인 제품의 수
	 */
    private GoodsCountInfo goodsCountInfo;

    /**
	 * 미답변 상태의 QA 수
	 */
    private QACountInfo qaCountInfo;
    
    /**
     * Deal count section. Like the other sections, it is omitted from the JSON while it is null.
     */
    private DealCountInfo dealCountInfo;
    
    /**
     * 왼쪽 DashBoard(제품 요약정보)에서 내가 판매한 Seller의 정보만으로 제품 요약정보를 가져올지 결정한다.
     */
    private Boolean countOnlySeller;
    
    /**
     * 왼쪽 DashBoard(제품 요약정보)에서 Master의 업체의 날 판매한 Seller의 정보만으로 제품 요약정보를 가져올지 결정한다.
     */
    private Boolean countOnlyMaster;

	/**
	 * Jackson needs this no-arg constructor to deserialize, because declaring the one-argument
	 * constructor removes the implicit default.
	 */
	public RequestDashBoardCount()
	{
		super();
	}
	
	/**
	 * Sets only the admin user code. Every count section and both flags stay null, so none of them
	 * are serialized.
	 */
	public RequestDashBoardCount(String adminUserCode)
	{
		super();
		this.adminUserCode = adminUserCode;
	}

	public String getAdminUserCode() {
		return adminUserCode;
	}

	public void setAdminUserCode(String adminUserCode) {
		this.adminUserCode = adminUserCode;
	}
	
	/**
	 * Changes this object in place rather than a copy, so other holders of the same reference see
	 * the new code.
	 */
	@JsonIgnore
	public RequestDashBoardCount withAdminUserCode(String adminUserCode)
	{
		this.adminUserCode = adminUserCode;
		return this;
	}

	public OrderCountInfo getOrderCountInfo() {
		return orderCountInfo;
	}

	public void setOrderCountInfo(OrderCountInfo orderCountInfo) {
		this.orderCountInfo = orderCountInfo;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withOrderCountInfo(OrderCountInfo orderCountInfo)
	{
		this.orderCountInfo = orderCountInfo;
		return this;
	}

	public GoodsCountInfo getGoodsCountInfo() {
		return goodsCountInfo;
	}

	public void setGoodsCountInfo(GoodsCountInfo goodsCountInfo) {
		this.goodsCountInfo = goodsCountInfo;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withGoodsCountInfo(GoodsCountInfo goodsCountInfo)
	{
		this.goodsCountInfo = goodsCountInfo;
		return this;
	}

	public QACountInfo getQaCountInfo() {
		return qaCountInfo;
	}

	public void setQaCountInfo(QACountInfo qaCountInfo) {
		this.qaCountInfo = qaCountInfo;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withQaCountInfo(QACountInfo qaCountInfo)
	{
		this.qaCountInfo = qaCountInfo;
		return this;
	}

	public AdminUserCountInfo getAdminUserCountInfo() {
		return adminUserCountInfo;
	}

	public void setAdminUserCountInfo(AdminUserCountInfo adminUserCountInfo) {
		this.adminUserCountInfo = adminUserCountInfo;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withAdminUserCountInfo(AdminUserCountInfo adminUserCountInfo)
	{
		this.adminUserCountInfo = adminUserCountInfo;
		return this;
	}

	public DealCountInfo getDealCountInfo() {
		return dealCountInfo;
	}

	public void setDealCountInfo(DealCountInfo dealCountInfo) {
		this.dealCountInfo = dealCountInfo;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withDealCountInfo(DealCountInfo dealCountInfo)
	{
		this.dealCountInfo = dealCountInfo;
		return this;
	}

	/**
	 * Returns a Boolean that may be null when the flag was never set. Unboxing null into a boolean
	 * throws NullPointerException, so callers must check for null first.
	 */
	public Boolean getCountOnlySeller() {
		return countOnlySeller;
	}

	public void setCountOnlySeller(Boolean countOnlySeller) {
		this.countOnlySeller = countOnlySeller;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withCountOnlySeller(Boolean countOnlySeller)
	{
		this.countOnlySeller = countOnlySeller;
		return this;
	}

	/**
	 * Same as countOnlySeller: null means unset, and null is distinct from false.
	 */
	public Boolean getCountOnlyMaster() {
		return countOnlyMaster;
	}

	public void setCountOnlyMaster(Boolean countOnlyMaster) {
		this.countOnlyMaster = countOnlyMaster;
	}
	
	@JsonIgnore
	public RequestDashBoardCount withCountOnlyMaster(Boolean countOnlyMaster)
	{
		this.countOnlyMaster = countOnlyMaster;
		return this;
	}
}

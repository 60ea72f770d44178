/*
 * Carries an approval decision for one goods item identified by its UUID, with the new approval
 * state, the approver's name and a rejection reason. It does not implement IRequestPostGoods, so
 * it takes no part in the type-property dispatch and never builds an AdminGoods; its request type
 * is whatever the caller sets. NON_NULL keeps unset fields out of written JSON.
 */
package me.velmevex.library.admin.commerce.goods.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.goods.type.GoodsApprovalState;
import me.velmevex.library.admin.commerce.goods.type.GoodsRequestType;

/**
 * 상품 승인 상태 변경 요청 데이터
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUpdateGoodsApprovalState
{
	
	/** 대상 상품 UUID */
	private String uuid;
	
	/** 요청 유형 */
	private GoodsRequestType requestType;
	
	/** 승인 상태 */
	private GoodsApprovalState approvalState;
	
	/** 승인자 이름 */
	private String approverName;
	
	/** 거절 사유 */
	private String reasonForRejection;

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public GoodsRequestType getRequestType()
	{
		return requestType;
	}

	public void setRequestType(GoodsRequestType requestType)
	{
		this.requestType = requestType;
	}

	public GoodsApprovalState getApprovalState()
	{
		return approvalState;
	}

	public void setApprovalState(GoodsApprovalState approvalState)
	{
		this.approvalState = approvalState;
	}

	public String getApproverName()
	{
		return approverName;
	}

	public void setApproverName(String approverName)
	{
		this.approverName = approverName;
	}

	public String getReasonForRejection()
	{
		return reasonForRejection;
	}

	public void setReasonForRejection(String reasonForRejection)
	{
		this.reasonForRejection = reasonForRejection;
	}
	
}

/*
 * Holds an item's approval state, approver name, a Long createdAt and a rejection reason in a
 * plain Jackson bean that omits null fields from JSON.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.goods.type.GoodsApprovalState;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsApprovalInfo {
	private GoodsApprovalState approvalState;
	private String approverName;
	private Long createdAt;
	/**
	 * No check links reasonForRejection to approvalState, so either can be set on its own.
	 */
	private String reasonForRejection;

	public GoodsApprovalState getApprovalState() {
		return approvalState;
	}

	public void setApprovalState(GoodsApprovalState approvalState) {
		this.approvalState = approvalState;
	}

	public String getApproverName() {
		return approverName;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public String getReasonForRejection() {
		return reasonForRejection;
	}

	public void setReasonForRejection(String reasonForRejection) {
		this.reasonForRejection = reasonForRejection;
	}
}

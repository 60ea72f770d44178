/*
 * Per-seller calculation row with contact, bank and settlement fields plus the same payable
 * formula as SCMCalculationReport. The price getters map null to 0, so getSum and getSumOfFee work
 * on partly filled rows. Those two values are computed on demand and are not serialized.
 */
package me.velmevex.library.admin.commerce.calculation.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Getter;
import lombok.Setter;
import me.velmevex.library.admin.commerce.adminuser.entity.AdminUserBankAccount;
import me.velmevex.library.admin.commerce.calculation.entity.type.CalculationType;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;

@Getter
@Setter
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SCMCalculationSeller implements ISCMCalculation{

	/**
	 * 판매자 정산용 코드 (= AdminUserCode)
	 */
	private String sellerCode;
	/**
	 * 판매자명
	 */
	private String sellerName;
	private Integer carriedOverPrice;
	/**
	 * 판매자 총 매출
	 */
	private Integer purchasedPrice;
	/**
	 * 판매자 총 매입 정산가
	 */
	private Integer supplyPrice;
	/**
	 * 판매자 총 배송비
	 */
	private Integer shipmentFee;
	/**
	 * 판매자 추가 수수료
	 */
	private Integer additionalPrice;
	/**
	 * 판매자 감액
	 */
	private Integer minusPrice;
	/**
	 * 판매자 반품비
	 */
	private Integer returnedPrice;
	/**
	 * 정산 방법
	 */
	private CalculationType calculationType;
	/**
	 * 사업자 등록번호
	 */
	private String registrationNumber;
	/**
	 * 전화번호
	 */
	private String phoneNumber;
	/**
	 * 이메일
	 */
	private String email;
	private String note;
	/**
	 * 은행 계좌 정보
	 */
	private AdminUserBankAccount adminUserBankAccount;
	/**
	 * Defaults to the simple class name, which must match the subtype name registered in
	 * ISCMCalculation.
	 */
	private String type = SCMCalculationSeller.class.getSimpleName();

	/**
	 * This getter and the others that map null to 0 make every price serialize as a number even
	 * when unset.
	 */
	public Integer getPurchasedPrice() {
		return purchasedPrice == null ? 0 : purchasedPrice;
	}

	public Integer getSupplyPrice() {
		return supplyPrice == null ? 0 : supplyPrice;
	}

	public Integer getShipmentFee() {
		return shipmentFee == null ? 0 : shipmentFee;
	}

	public Integer getAdditionalPrice() {
		return additionalPrice == null ? 0 : additionalPrice;
	}

	public Integer getMinusPrice() {
		return minusPrice == null ? 0 : minusPrice;
	}

	public Integer getReturnedPrice() {
		return returnedPrice == null ? 0 : returnedPrice;
	}

	/**
	 * Same formula as SCMCalculationReport.getSum, applied to one seller; returnedPrice is not
	 * included.
	 */
	@JsonIgnore
	public Integer getSum() {
		return getPurchasedPrice() + getShipmentFee() + getCarriedOverPrice() - getSumOfFee();
	}

	@JsonIgnore
	public Integer getSumOfFee() {
		return getSumOfUnpaPurchasedFee() + getSumOfUnpaShipmentFee() + getAdditionalPrice() - getMinusPrice();
	}

	public Integer getSumOfUnpaPurchasedFee() {
		return getPurchasedPrice() - getSupplyPrice();
	}

	/**
	 * Truncates toward zero after scaling the shipment fee by ShipmentFee.SHIPMENT_FEE_RATE.
	 */
	public Integer getSumOfUnpaShipmentFee() {
		return (int)(getShipmentFee() * ShipmentFee.SHIPMENT_FEE_RATE);
	}

	/**
	 * Defined explicitly so a null carry-over counts as 0 in getSum.
	 */
	public Integer getCarriedOverPrice() {
		return carriedOverPrice == null ? 0 : carriedOverPrice;
	}
}

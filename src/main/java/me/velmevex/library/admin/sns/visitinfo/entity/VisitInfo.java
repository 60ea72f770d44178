/*
 * Carries the visit data for one target: its UUID, a type string, a list of VisitUserInfo entries
 * and an IHasVisitInfo reference, each exposed through plain getters and setters.
 */
package me.velmevex.library.admin.sns.visitinfo.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;

/**
 * Null fields are left out when Jackson writes this object, so an instance with only targetUuid
 * set becomes a single-property JSON object.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VisitInfo {
	/**
	 * 대상 UUID
	 */
	private String targetUuid;
	/**
	 * 제품,브랜드,피드,이벤트인지 판별
	 * product,brand,awards,event,feed
	 */
	private String type;
	/**
	 * visitor 정보 (프로파일)
	 */
	private List<VisitUserInfo> visitUserInfos;
	/**
	 * 만약 VisitInfo 를 put 했을시 해당 객체가 초기화 됩니다.
	 */
	private IHasVisitInfo iHasVisitInfo;
	
	
	public String getTargetUuid() {
		return targetUuid;
	}
	public void setTargetUuid(String targetUuid) {
		this.targetUuid = targetUuid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<VisitUserInfo> getVisitUserInfos() {
		return visitUserInfos;
	}
	public void setVisitUserInfos(List<VisitUserInfo> visitUserInfos) {
		this.visitUserInfos = visitUserInfos;
	}
	public IHasVisitInfo getiHasVisitInfo() {
		return iHasVisitInfo;
	}
	public void setiHasVisitInfo(IHasVisitInfo iHasVisitInfo) {
		this.iHasVisitInfo = iHasVisitInfo;
	}
	
	
	
	
}

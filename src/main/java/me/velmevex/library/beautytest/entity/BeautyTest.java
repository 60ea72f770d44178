/*
 * Describes one beauty test and turns its answered questions into a result. result() asks the
 * question set for its result key, then looks that key up in the result map. Both lookup methods
 * are marked JsonIgnore so they stay out of serialized JSON, and NON_NULL keeps unset fields out
 * as well.
 */
package me.velmevex.library.beautytest.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.beautytest.protocol.IBeautyTestQuestion;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeautyTest {
	private String uuid;
	private Integer sumOfTestedUser;
	private String title;
	private String subTitle;
	private String mainImgUrl;
	private BeautyTestResultMap resultMap;
	private IBeautyTestQuestion iBeautyTestQuestion;
	
	public IBeautyTestQuestion getiBeautyTestQuestion() {
		return iBeautyTestQuestion;
	}
	public void setiBeautyTestQuestion(IBeautyTestQuestion iBeautyTestQuestion) {
		this.iBeautyTestQuestion = iBeautyTestQuestion;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public Integer getSumOfTestedUser() {
		return sumOfTestedUser;
	}
	public void setSumOfTestedUser(Integer sumOfTestedUser) {
		this.sumOfTestedUser = sumOfTestedUser;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getMainImgUrl() {
		return mainImgUrl;
	}
	public void setMainImgUrl(String mainImgUrl) {
		this.mainImgUrl = mainImgUrl;
	}
	public BeautyTestResultMap getResultMap() {
		return resultMap;
	}
	public void setResultMap(BeautyTestResultMap resultMap) {
		this.resultMap = resultMap;
	}
	
	@JsonIgnore
	public BeautyTestResult result(){
		return this.result(this.iBeautyTestQuestion.result());
	}
	
	@JsonIgnore
	public BeautyTestResult result(String key){
		return this.resultMap.result(key);
	}
}

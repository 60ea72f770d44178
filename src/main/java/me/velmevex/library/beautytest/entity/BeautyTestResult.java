/*
 * Plain holder for one test outcome: its key, hash keys, description, a list of states, and two
 * recommendations, best and worst, which share the BeautyTestResultRecommend type. NON_NULL leaves
 * any unset field out of the serialized JSON.
 */
package me.velmevex.library.beautytest.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeautyTestResult {
	private String key;
	private List<String> hashKeys;
	private String desc;
	private List<BeautyTestResultState> states;
	private BeautyTestResultRecommend best;
	private BeautyTestResultRecommend worst;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public List<String> getHashKeys() {
		return hashKeys;
	}
	public void setHashKeys(List<String> hashKeys) {
		this.hashKeys = hashKeys;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public List<BeautyTestResultState> getStates() {
		return states;
	}
	public void setStates(List<BeautyTestResultState> states) {
		this.states = states;
	}
	public BeautyTestResultRecommend getBest() {
		return best;
	}
	public void setBest(BeautyTestResultRecommend best) {
		this.best = best;
	}
	public BeautyTestResultRecommend getWorst() {
		return worst;
	}
	public void setWorst(BeautyTestResultRecommend worst) {
		this.worst = worst;
	}
}

/*
 * Wraps a map from result key to BeautyTestResult. result(key) is a plain map lookup that needs
 * resultMap to be set and returns null for an unknown key.
 */
package me.velmevex.library.beautytest.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeautyTestResultMap {
	private Map<String, BeautyTestResult> resultMap;

	public Map<String, BeautyTestResult> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, BeautyTestResult> resultMap) {
		this.resultMap = resultMap;
	}
	
	@JsonIgnore
	public BeautyTestResult result(String key){
		return this.resultMap.get(key);
	}
}

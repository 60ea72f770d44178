/*
 * Computes a test result key by majority vote. Each entry of resultFactors is a group of
 * one-letter options, and each question's answer is tallied against every option it matches. The
 * most frequent option of each group is then joined to the result in group order.
 */
package me.velmevex.library.beautytest.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.beautytest.protocol.IBeautyTestQuestion;
import me.velmevex.library.beautytest.type.BeautyTestQuestionType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeautyTestQuestionSimple implements IBeautyTestQuestion{
	private String type;
	private List<BeautyTestQuestion> questions;
	private List<String> resultFactors;
	
	public BeautyTestQuestionSimple(){
		this.type = BeautyTestQuestionType.class.getSimpleName();
	}
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public List<BeautyTestQuestion> getQuestions() {
		return questions;
	}
	public void setQuestions(List<BeautyTestQuestion> questions) {
		this.questions = questions;
	}
	
	public List<String> getResultFactors() {
		return resultFactors;
	}
	public void setResultFactors(List<String> resultFactors) {
		this.resultFactors = resultFactors;
	}
	@Override
	@JsonIgnore
	public String result() {
		// classify
		Map<String, Map<String, Integer>> factors = new LinkedHashMap<>();
		String[] tmpFactor;
		// resultFactors and questions must both be non-null. The LinkedHashMap keeps the groups in
		// list order, while the letters within a group sit in an unordered HashMap.
		for(String factor : this.resultFactors){
			Map<String, Integer> charCount = new HashMap<>();
			// Splitting on the empty pattern yields one-character strings, so "OD" becomes "O" and
			// "D"; a repeated letter collapses into a single counter.
			tmpFactor = factor.split("");
			for(String c : tmpFactor){
				charCount.put(c, 0);
			}
			factors.put(factor, charCount);
		}
		
		// count factor frequency.
		for(BeautyTestQuestion q : this.questions){
			for(Map.Entry<String, Map<String, Integer>> factor : factors.entrySet()){
				for(Map.Entry<String, Integer> tmpCount : factor.getValue().entrySet()){
					// An answer that matches a letter present in two groups counts toward both
					// groups.
					if(tmpCount.getKey().equals(q.result())){
						tmpCount.setValue(tmpCount.getValue() + 1);
					}
				}
			}
		}
		
		String finalResult = "";
		// Letters are appended in resultFactors order. Example: factors
		// "OD","SR" with answers O,O,D,S gives "OS".
		for(Map.Entry<String, Map<String, Integer>> factor : factors.entrySet()){
			int tmpChecker = 0;
			String tmpChar = "";
			for(Map.Entry<String, Integer> tmpCount : factor.getValue().entrySet()){
				// Because the comparison is strictly greater-than, a group with no matching
				// answers adds nothing: "OD","SR" with answers O,O gives just "O". On a tie, the
				// letter the HashMap yields first wins.
				if(tmpCount.getValue() > tmpChecker){
					tmpChecker = tmpCount.getValue();
					tmpChar = tmpCount.getKey();
				}
			}
			finalResult += tmpChar;
		}
		
		
		return finalResult;
	}
}

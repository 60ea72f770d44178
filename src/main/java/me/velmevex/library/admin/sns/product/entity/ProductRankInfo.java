/*
 * Holds two nullable Integer values, allCount and rank, with getters and setters; NON_NULL makes
 * Jackson omit whichever one is unset.
 */
package me.velmevex.library.admin.sns.product.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProductRankInfo {
	private Integer allCount;
	private Integer rank;
	public Integer getAllCount() {
		return allCount;
	}
	public void setAllCount(Integer allCount) {
		this.allCount = allCount;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	
	
}

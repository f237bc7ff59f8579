/*
 * Collects search criteria: keyword, age range, sex and school. Plain setters store them with no
 * validation.
 */
package com.nd.commplatform.entry;

public class NdAdvanceSearch {
	private String keyword;
	/**
	 * Both ages start at -1, and nothing keeps minAge at or below maxAge.
	 */
	private int minAge = -1;
	private int maxAge = -1;
	private NdSex sex;
	private String school;
	
	public NdAdvanceSearch(){
		// Starts sex at NdSex.NULL, but setSex(null) can still store a real null.
		sex = NdSex.NULL;
	}
	
	public final int getMinAge() {
		return minAge;
	}
	public final void setMinAge(int minAge) {
		this.minAge = minAge;
	}
	public final void setSex(NdSex sex) {
		this.sex = sex;
	}
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public final int getMaxAge() {
		return maxAge;
	}
	public final void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}
	public final void setSchool(String school) {
		this.school = school;
	}
	public final NdSex getSex() {
		return sex;
	}
	public final String getKeyword() {
		return keyword;
	}
	public final String getSchool() {
		return school;
	}
}

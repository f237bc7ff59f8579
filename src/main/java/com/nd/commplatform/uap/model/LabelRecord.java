/*
 * Holds a name, a code and a text string with no validation; BaseRecord reads the text and code of
 * its detail record to derive its own text and image values.
 */
package com.nd.commplatform.uap.model;

/** 文本标签记录
 * 
 */
public class LabelRecord {
	protected String name ;
	protected String code ;
	protected String text ;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	
}

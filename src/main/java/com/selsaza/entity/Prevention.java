/*
 * Holds one acupoint entry: its name, a drawable resource id for its picture and the text telling
 * how to press it, as PreventionResourceUtils fills them in.
 */
package com.selsaza.entity;

public class Prevention {
	
	private String acupoint;
	
	private Integer image;
	
	private String method;

	public Prevention() {
		super();
	}

	public Prevention(String acupoint, Integer image, String method) {
		super();
		this.acupoint = acupoint;
		this.image = image;
		this.method = method;
	}

	public String getAcupoint() {
		return acupoint;
	}

	public void setAcupoint(String acupoint) {
		this.acupoint = acupoint;
	}

	public Integer getImage() {
		return image;
	}

	public void setImage(Integer image) {
		this.image = image;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
	
}

/*
 * Plain data holder for an element's title, path and order, filled through setters after the
 * no-argument constructor.
 */
package com.fendetra.element.dao;

public class ElementInfo {
	private String title;
	private String path;
	private int order;
	
	public ElementInfo() {
	}
	public String getTitle() {
		return title;
	}
	public void setOrder(int order){
		this.order=order;
	}
	public void setTitle(String mainTitle) {
		this.title = mainTitle;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}

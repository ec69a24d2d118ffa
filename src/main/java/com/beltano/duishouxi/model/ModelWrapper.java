/*
 * Wraps any item in a Base so one list can mix kinds of rows; the two-argument constructor also
 * sets the row's view type.
 */
package com.beltano.duishouxi.model;

public class ModelWrapper extends Base {
	private Object object;

	public ModelWrapper(Object object) {
		this.object = object;
	}

	public ModelWrapper(Object object, int viewType) {
		this.object = object;
		setItemViewType(viewType);
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}

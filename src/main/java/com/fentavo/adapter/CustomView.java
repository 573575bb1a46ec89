/*
 * Base row holder: subclasses add their views, and id marks the bound entry.
 */
package com.fentavo.adapter;

public class CustomView {
	public String id;
}

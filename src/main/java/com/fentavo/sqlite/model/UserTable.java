/*
 * Plain row model for one user record, holding an integer _id, a user name and a gesture password;
 * UserDBManager fills it when querying and reads it when inserting or updating.
 */
package com.fentavo.sqlite.model;

public class UserTable {
	private int _id;
	private String susername;
	private String sgesturepass;

	public String getSgesturepass() {
		return sgesturepass;
	}
	public void setSgesturepass(String sgesturepass) {
		this.sgesturepass = sgesturepass;
	}
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	public String getSusername() {
		return susername;
	}

	public void setSusername(String susername) {
		this.susername = susername;
	}

	@Override
	public String toString() {
		return "_id=" + _id + "&susername=" + susername + ","+"sgesturepass=" + sgesturepass;
	}
}

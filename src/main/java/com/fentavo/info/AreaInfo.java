package com.fentavo.info;

/**
 * A province or city of the "qryAreaCode" reply, shown by its name in a spinner.
 */
public class AreaInfo {
	private int id;
	private String name;
	/** Id of the enclosing area, 0 for a province. */
	private int pid;

	public AreaInfo(int id, String name, int pid) {
		this.id = id;
		this.name = name;
		this.pid = pid;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPid() {
		return pid;
	}

	@Override
	public String toString() {
		return name;
	}
}

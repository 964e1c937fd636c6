/*
 * Holds one saved lane: a from-location and to-location text pair plus an integer id, read and
 * written only through its plain getters and setters.
 */
package com.lorvovo.driver.persistence;

import com.pelvarel.model.BaseModel;

public class FavoriteLane extends BaseModel{

	String fromLocation;
	String toLocation;
	
	int id;

	
	public String getFromLocation() {
		return fromLocation;
	}

	public int getId() {
		return id;
	}



	public String getToLocation() {
		return toLocation;
	}



	public void setFromLocation(String fromLocation) {
		this.fromLocation = fromLocation;
	}

	public void setId(int id) {
		this.id = id;
	}



	public void setToLocation(String toLocation) {
		this.toLocation = toLocation;
	}
	
}

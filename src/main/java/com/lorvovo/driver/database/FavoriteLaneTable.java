package com.lorvovo.driver.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.persistence.FavoriteLane;
import com.pelvarel.db.BaseTable;
import com.pelvarel.model.BaseModel;
import com.pelvarel.utils.StringUtils;

import java.util.ArrayList;

/**
 * This class represents database table for storing favorite lanes
 */
public class FavoriteLaneTable extends BaseTable {

	/**
	 * Desc - Set favorite table name
	 * @param app application object
	 */
	public FavoriteLaneTable(CargoApplication app) {
		// The table is created by the statement added in CargoApplication.initialize.
		super(app, "FAVORITE_LANE_TABLE");
	}

	@Override
	protected ContentValues toContentValues(BaseModel model,
			boolean insert) {
		FavoriteLane lane = (FavoriteLane) model;
		ContentValues vals = new ContentValues();
		// Empty values are left out, so those columns stay NULL on insert.
		if (!StringUtils.isEmpty(lane.getFromLocation())) {
			vals.put("from_location", lane.getFromLocation());
		}
		if (lane.getId() != 0) {
			vals.put("_sn", lane.getId());
		}
		if (!StringUtils.isEmpty(lane.getToLocation())) {
			vals.put("to_location", lane.getToLocation());
		}
		return vals;
	}

	/**
	 * Desc - Load favorite lanes from database
	 * @return list of lanes
	 */
	public ArrayList<FavoriteLane> loadLanes(){
		// Returns an empty list, never null, when the table is empty or the query fails. The
		// cursor is closed in every case.
		Cursor cs = null;
		ArrayList<FavoriteLane> lanes = new ArrayList<FavoriteLane>();
		try {
			cs = database.rawQuery("select * from FAVORITE_LANE_TABLE;",
					null);
			if (cs.moveToFirst()) {
				do {
					FavoriteLane lane = new FavoriteLane();
					lane.setId((cs
							.getInt(cs.getColumnIndex("_sn"))));
					lane.setToLocation((cs.getString(cs
							.getColumnIndex("to_location"))));
					lane.setFromLocation((cs.getString(cs
							.getColumnIndex("from_location"))));
					lanes.add(lane);
				} while (cs.moveToNext());
			}
		} catch (Exception e) {
			Log.e("FAVORITE_LANE_TABLE", "" + e);
			e.printStackTrace();
		} finally {
			closeCursor(cs);
		}
		return lanes;
	}

	/**
	 * Desc - Delete favorite lane from database
	 * @param id of favorite lane
	 */
	public void deleteLane(int id){
		// The id is an int, so only digits reach the where clause. A missing id deletes nothing.
		database.delete("FAVORITE_LANE_TABLE", "_sn=" + id, null);
	}
	
	/**
	 * Desc - Save list of favorite lanes to database
	 * @param lanes list
	 * @return true if success
	 */
	public boolean saveLanes(ArrayList<FavoriteLane> lanes){
		// Null entries are skipped. A null list or a failing insert returns false, but rows
		// inserted before the failure stay, because no transaction is used.
		boolean status = true;
		try {
			for (FavoriteLane fav : lanes) {
				if (fav != null) {
					database.insert("FAVORITE_LANE_TABLE", null,
							toContentValues(fav, true));
				}
			}
		} catch (Exception e) {
			Log.e("FAVORITE_LANE_TABLE", "" + e.toString());
			e.printStackTrace();
			status = false;
		}
		return status;
	}
	
	/**
	 * Desc - Replace existing lanes in database with new list
	 * @param lanes list
	 */
	public void replaceLanes(ArrayList<FavoriteLane> lanes){
		// Delete and save are caught separately, so a failed delete still leads to a save. A
		// failed save leaves the table empty or partly filled, and saveLanes' result is dropped.
		try {
			database.delete("FAVORITE_LANE_TABLE",
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			saveLanes(lanes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

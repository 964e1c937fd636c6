/*
 * Maps the signed-in user to and from USER_INFO_TABLE. toContentValues writes only non-empty
 * fields, and the equipment trailer type and its single option go into the equipment_type and
 * modifiedDate columns. loadUser reads every row into one UserInfo. saveUser inserts, markVerified
 * sets the flag on every row, and deleteAll empties the table.
 */
package com.lorvovo.driver.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.model.EquipmentType;
import com.lorvovo.driver.persistence.UserInfo;
import com.pelvarel.db.BaseTable;
import com.pelvarel.model.BaseModel;
import com.pelvarel.utils.StringUtils;

/**
 * Database table to store signed in user information
 */
public class UserInfoTable extends BaseTable {

	/**
	 * Desc - Set user information table
	 * @param cargoApplication
	 */
	public UserInfoTable(CargoApplication cargoApplication) {
		// This name must match the USER_INFO_TABLE create statement queued in
		// CargoApplication.initialize.
		super(cargoApplication, "USER_INFO_TABLE");
	}

	@Override
	protected ContentValues toContentValues(BaseModel model,
			boolean insert) {
		UserInfo userInfo = (UserInfo) model;
		ContentValues vals = new ContentValues();
		// Empty or missing text fields are left out, so the insert stores the column default or
		// NULL for them.
		if (!StringUtils.isEmpty(userInfo.getPhone_number())) {
			vals.put("phone_number", userInfo.getPhone_number());
		}
		if (!StringUtils.isEmpty(userInfo.getEmail())) {
			vals.put("email", userInfo.getEmail());
		}
		if (!StringUtils.isEmpty(userInfo.getDl_number())) {
			vals.put("dl_number", userInfo.getDl_number());
		}
		if (!StringUtils.isEmpty(userInfo.getName())) {
			vals.put("name", userInfo.getName());
		}
		if (!StringUtils.isEmpty(userInfo.getDl_img_file())) {
			vals.put("dl_img_file", userInfo.getDl_img_file());
		}
		if (!StringUtils.isEmpty(userInfo.getRating())) {
			vals.put("rating", userInfo.getRating());
		}
		if (!StringUtils.isEmpty(userInfo.getMc_number())) {
			vals.put("mc_number", userInfo.getMc_number());
		}
		if (!StringUtils.isEmpty(userInfo.getProfile_img_file())) {
			vals.put("profile_img_file", userInfo.getProfile_img_file());
		}
		if (!StringUtils.isEmpty(String.valueOf(userInfo.getIs_verified_with_carrier()))) {
			vals.put("is_verified_with_carrier", userInfo.getIs_verified_with_carrier());
		}
		if (!StringUtils.isEmpty(userInfo.getDriver_id())){
			vals.put("driver_id", userInfo.getDriver_id());
		}
		// An option is stored only when there is exactly one. For example, ["x"] writes "x" to
		// modifiedDate, while ["a","b"] writes nothing.
		if (userInfo.getEquipment_type() != null) {
			if (!StringUtils.isEmpty(userInfo.getEquipment_type().getTrailer_type())) {
				vals.put("equipment_type", userInfo.getEquipment_type().getTrailer_type());
			}
			if (userInfo.getEquipment_type().getOptions().length == 1 && !StringUtils.isEmpty(userInfo.getEquipment_type().getOptions()[0])) {
				vals.put("modifiedDate", userInfo.getEquipment_type().getOptions()[0]);
			}
		}
		return vals;
	}

	/**
	 * Desc - Load signed in user information
	 * @return signed in user
	 */
	public UserInfo loadUser() {
		Cursor cs = null;
		int count = 0;
		// One EquipmentType is shared by every row read, so values from an earlier row stay when a
		// later row leaves them empty.
		EquipmentType equipment = new EquipmentType();
		// Stays null when the table has no rows.
		UserInfo userInfo = null;
		try {
			cs = database.rawQuery("select * from USER_INFO_TABLE;",
					null);
			if (cs.moveToFirst()) {
				if (userInfo == null) {
					userInfo = new UserInfo();
				}
				// Each row overwrites the same object. With two rows, count reaches 2 and the
				// result holds the values from the row read last.
				do {
					userInfo.setPhone_number((cs.getString(cs
							.getColumnIndex("phone_number"))));
					userInfo.setEmail((cs.getString(cs
							.getColumnIndex("email"))));
					userInfo.setDl_number((cs.getString(cs
							.getColumnIndex("dl_number"))));
					userInfo.setName((cs.getString(cs
							.getColumnIndex("name"))));
					userInfo.setDl_img_file((cs.getString(cs
							.getColumnIndex("dl_img_file"))));
					userInfo.setRating((cs.getString(cs
							.getColumnIndex("rating"))));
					userInfo.setMc_number((cs.getString(cs
							.getColumnIndex("mc_number"))));
					userInfo.setProfile_img_file((cs.getString(cs
							.getColumnIndex("profile_img_file"))));
					userInfo.setIs_verified_with_carrier((cs.getInt(cs
							.getColumnIndex("is_verified_with_carrier"))));
					userInfo.setDriver_id(cs.getString(cs.getColumnIndex("driver_id")));

					if (!StringUtils.isEmpty(cs.getString(cs
							.getColumnIndex("equipment_type")))) {
						equipment.setTrailer_type(cs.getString(cs
								.getColumnIndex("equipment_type")));
					}
					if (!StringUtils.isEmpty(cs.getString(cs
							.getColumnIndex("modifiedDate")))) {
						equipment
								.setOptions(new String[] { cs.getString(cs
										.getColumnIndex("modifiedDate")) });
					}
					userInfo.setEquipment_type(equipment);
					count++;
					Log.i("UserInfoTable", "count: "+count);
				} while (cs.moveToNext());
			}
		} catch (ArrayIndexOutOfBoundsException ae) {
			// A failure partway through the loop still returns the partly filled user instead of
			// null.
			ae.printStackTrace();
		} catch (Exception e) {
			Log.e("USER_INFO_TABLE", "" + e);
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on every path, including after an exception.
			closeCursor(cs);
		}

		return userInfo;
	}

	/**
	 * Desc - Set user info in database
	 * @param user user to be stored
	 * @return success status
	 */
	public boolean saveUser(final BaseModel user) {
		boolean status = true;
		try {
			// Each call adds a new row and never replaces one. Old rows stay until deleteAll, and
			// loadUser then merges all of them.
			database.insert("USER_INFO_TABLE", null,
					toContentValues(user, true));
		} catch (Exception e) {
			Log.e("USER_INFO_TABLE", "" + e.toString());
			e.printStackTrace();
			status = false;
		}
		return status;
	}
	
	/**
	 * Desc - Mark user as verified with carrier in database
	 */
	public void markVerified() {
		try {
			ContentValues cv = new ContentValues();
			cv.put("is_verified_with_carrier", 1);
			// A null where clause updates every row in the table.
			database.update("USER_INFO_TABLE", cv, 
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Desc - Delete all entries from database
	 */
	public void deleteAll(){
		// clearUserInfo in CargoApplication relies on this call to remove the stored user.
		database.delete("USER_INFO_TABLE", null, null);
	}

}

/*
 * Stores a user's profile values as flat fields, each with one getter and one setter and no
 * checks. HomeActivity.setupDrawer reads profile_img_file and name from it to fill the drawer's
 * image and label.
 */
package com.lorvovo.driver.persistence;

import com.lorvovo.driver.model.EquipmentType;
import com.pelvarel.model.BaseModel;

public class UserInfo extends BaseModel
{
	private String driver_id;
	private String name;
	private String email;
	private String phone_number;
	private String mc_number;
	private String dl_number;
	/**
	 * Kept as text; nothing in this class parses it or limits its range.
	 */
	private String rating;
	/**
	 * HomeActivity passes this value unchanged to Picasso.load, so it must be a path or URL
	 * Picasso can load. If the load fails, the drawer shows the error image instead.
	 */
	private String profile_img_file;
	private String dl_img_file;
	/**
	 * Typed as the EquipmentType model, unlike the other profile fields, which are all plain
	 * strings.
	 */
	private EquipmentType equipment_type;
	/**
	 * Held as an int rather than a boolean. The setter accepts any integer, so callers decide
	 * which values mean verified.
	 */
	private int is_verified_with_carrier;

	public String getDl_img_file()
	{
		return dl_img_file;
	}

	public String getDl_number()
	{
		return dl_number;
	}

	public String getDriver_id()
	{
		return driver_id;
	}

	public String getEmail()
	{
		return email;
	}

	public EquipmentType getEquipment_type()
	{
		return equipment_type;
	}

	public int getIs_verified_with_carrier()
	{
		return is_verified_with_carrier;
	}

	public String getMc_number()
	{
		return mc_number;
	}

	public String getName()
	{
		return name;
	}

	public String getPhone_number()
	{
		return phone_number;
	}

	public String getProfile_img_file()
	{
		return profile_img_file;
	}

	public String getRating()
	{
		return rating;
	}

	public void setDl_img_file(String dl_img_file)
	{
		this.dl_img_file = dl_img_file;
	}

	public void setDl_number(String dl_number)
	{
		this.dl_number = dl_number;
	}

	public void setDriver_id(String driver_id)
	{
		this.driver_id = driver_id;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setEquipment_type(EquipmentType equipment_type)
	{
		this.equipment_type = equipment_type;
	}

	public void setIs_verified_with_carrier(int is_verified_with_carrier)
	{
		this.is_verified_with_carrier = is_verified_with_carrier;
	}

	public void setMc_number(String mc_number)
	{
		this.mc_number = mc_number;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPhone_number(String phone_number)
	{
		this.phone_number = phone_number;
	}

	public void setProfile_img_file(String profile_img_file)
	{
		this.profile_img_file = profile_img_file;
	}

	public void setRating(String rating)
	{
		this.rating = rating;
	}
}

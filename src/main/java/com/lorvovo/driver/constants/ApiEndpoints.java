/*
 * Names each server endpoint with a path and an int id. getUrl joins the path to the base URL, and
 * the id serves as the request tag and lets a response be matched back to its endpoint through the
 * from* lookups. The three id getters all return the same value, and the three lookups all run the
 * same search.
 */
package com.lorvovo.driver.constants;

/**
 * Server endpoints. Each one has a path under the base URL and one id, which serves as its
 * request type, action id and request code alike.
 */
public enum ApiEndpoints
{
	BidAccept(1, "api/bid/accept"),
	/**
	 * Fetches the load of a bid; the load id goes straight after the URL.
	 */
	BolRequest(2, "api/bol/current/"),
	BidReject(3, "api/bid/reject"),
	/**
	 * Sign-in.
	 */
	Login(4, "api/login"),
	/**
	 * The signed-in driver's profile.
	 */
	GetProfile(5, "api/profile"),
	Logout(6, "api/logout"),
	/**
	 * The load id goes straight after the URL.
	 */
	GetCurrentBol(7, "api/bol/current/"),
	CounterBid(8, "api/bid/counter"),
	SearchLoads(9, "api/loads/search"),
	/**
	 * The next page of the same search.
	 */
	SearchNextLoads(10, "api/loads/search"),
	GetEquipmentTypes(11, "api/equipment/types"),
	PODList(12, "api/pod/list"),
	GetRewards(13, "api/rewards"),
	/**
	 * Signature and proof-of-delivery photo upload.
	 */
	UploadSignature(14, "api/signature/upload"),
	/**
	 * Folder of the map marker images; the density folder and file name follow.
	 */
	MapMarkers(15, "assets/images/mb-image/");

	/**
	 * The system property that sets the base URL of all endpoints.
	 */
	private static final String BASE_URL_PROPERTY = "lorvovo.api.base";

	private static final String DEFAULT_BASE_URL = "http://test.example/tomahawk/";

	private final int id;
	private final String path;

	ApiEndpoints(int id, String path)
	{
		this.id = id;
		this.path = path;
	}

	/**
	 * The base URL is read on every call, from the system property lorvovo.api.base when set.
	 */
	public String getUrl()
	{
		// Nothing is put between base and path, so the base must end in a slash. With the property
		// unset, Login gives DEFAULT_BASE_URL followed by api/login.
		return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + path;
	}

	public int getRequestType()
	{
		return id;
	}

	public int getActionId()
	{
		return id;
	}

	public int getRequestCode()
	{
		return id;
	}

	/**
	 * @return the endpoint with this id, or null when there is none
	 */
	public static ApiEndpoints fromRequestType(int requestType)
	{
		// Linear scan in declaration order. The ids are all distinct, so at most one endpoint
		// matches, and an id such as 0 or 16 gives null.
		for (ApiEndpoints endpoint : values())
		{
			if (endpoint.id == requestType)
			{
				return endpoint;
			}
		}
		return null;
	}

	public static ApiEndpoints fromActionId(int actionId)
	{
		return fromRequestType(actionId);
	}

	public static ApiEndpoints fromRequestCode(int requestCode)
	{
		return fromRequestType(requestCode);
	}
}

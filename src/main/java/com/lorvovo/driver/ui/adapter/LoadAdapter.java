/*
 * Fills swipeable load cards showing pickup time and date, weight, mileage, price, pickup and
 * drop-off cities, a route map and two small location maps, each map loaded as a static image by
 * Picasso. getView also answers a negative position with a shared progress view. Tapping a small
 * map opens a location map screen, and tapping more details opens the BOL screen; both are added
 * through HomeActivity, which the context must be. The swipe fragment passed to the constructor
 * resets the tick and cross marks on every bound card.
 */
package com.lorvovo.driver.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvovo.app.R;
import com.lorvovo.driver.helper.FormatHelper;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.fragment.BOLFragment;
import com.lorvovo.driver.ui.fragment.LocationMapFragment;
import com.lorvovo.driver.ui.fragment.SwipeForLoadFragment;
import com.pelvarel.utils.DisplayUtils;
import com.pelvarel.utils.StringUtils;

import java.util.ArrayList;

/**
 * Binds {@link Load}s to swipeable load cards.
 */
public class LoadAdapter extends ArrayAdapter<Load> {

	/**
	 * Progress view and its header are created once, on the first negative position, and reused
	 * after that.
	 */
	private View headerProgress;
	private View progressRoot;
	private LayoutInflater inflater;
	private SwipeForLoadFragment animator;
	/**
	 * Same list object handed to the superclass; getCount and getView both read it.
	 */
	private ArrayList<Load> loads = new ArrayList<Load>();
	Context context;
	/**
	 * Set from the route map's width minus 20dp, and from its height, each time that image is laid
	 * out.
	 */
	int mapWidth, mapHeight;
	String markerParam = "markers=icon:http://test.example/tomahawk/assets/images/mb-image/mipmap-hdpi/desireddestination.png|";

	
	public LoadAdapter(SwipeForLoadFragment animator, Context context, ArrayList<Load> list) {
		super(context, 0, list);
		this.animator = animator;
		this.context = context;
		this.loads = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return loads.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A negative position returns the progress view with its header visible; any real position
		// hides that header again before binding the card.
		if (position < 0) {
			if (progressRoot == null) {
				progressRoot = inflater.inflate(R.layout.wiget_load_progess, parent, false);
				headerProgress = progressRoot.findViewById(R.id.linlaHeaderProgress);
			}
			headerProgress.setVisibility(View.VISIBLE);
			return progressRoot;
		}
		if (headerProgress != null) {
			headerProgress.setVisibility(View.GONE);
		}
		// The holder is stored under a keyed tag so the same card can also carry its load under a
		// second key.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.adapter_card_swipe_load, parent, false);
			final LoadViewHolder holder = new LoadViewHolder();
			holder.mapImage = (ImageView) convertView.findViewById(R.id.mapImg);
			holder.dropOffLocation = (TextView) convertView.findViewById(R.id.drop_off_location);
			holder.miles = (TextView) convertView.findViewById(R.id.miles_textview);
			holder.offerPrice = (TextView) convertView.findViewById(R.id.offer_price_textview);
			holder.pickupLocation = (TextView) convertView.findViewById(R.id.pickup_location);
			holder.pickupDate = (TextView) convertView.findViewById(R.id.tvPickUpDate);
			holder.weight = (TextView) convertView.findViewById(R.id.weight_textview);
			holder.sourceMap = (ImageView) convertView.findViewById(R.id.source_map_image);
			holder.destMap = (ImageView) convertView.findViewById(R.id.dest_map_image);
			
			
			// The layout listener stays registered, so the size fields are refreshed on every
			// layout pass of that image.
			holder.mapImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					mapWidth = holder.mapImage.getWidth() - (int)DisplayUtils.dpToPx(context, 20f);
					mapHeight = holder.mapImage.getHeight();
				}
			});
			
			
			holder.moreDetails = (TextView) convertView.findViewById(R.id.more_details);
			holder.crossMark = (ImageView) convertView.findViewById(R.id.crossmark);
			holder.tickMark = (ImageView) convertView.findViewById(R.id.tickmark);
			convertView.setTag(R.id.view_key, holder);
		}
		
		final Load load = loads.get(position);
		
		LoadViewHolder holder = (LoadViewHolder) convertView.getTag(R.id.view_key);
		
		holder.pickupDate.setText(load.getPickup_time()+", "+load.getPickup_date());
		holder.weight.setText(load.getTotal_weight()+" "+context.getString(R.string.lbs));
		// Mileage is parsed after trimming and dropping commas, so " 1,250" gives 1250; empty or
		// non-numeric text leaves 0, while the raw text is still shown.
		int miles = 0;
		if (!StringUtils.isNullOrEmpty(load.getMileage())) {
			try {
				miles = Integer.parseInt(load.getMileage().trim().replace(",", ""));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		holder.miles.setText(load.getMileage());
		holder.offerPrice.setText("$"+load.getPrice());
       
		String originLatLng = load.getOrigin().getAddress().getLat()+","+load.getOrigin().getAddress().getLng();
        String destinationLatLng = load.getDestination().getAddress().getLat()+","+load.getDestination().getAddress().getLng();
        
        // The load's own path string is used when present; otherwise the path is a straight
        // segment from the origin to the destination coordinates.
        String pathParam = null;
        if (load.getPathParams() != null) {
        	pathParam = load.getPathParams();
        } else {
        	pathParam = originLatLng+"|"+destinationLatLng;
        }
        
        // Miles become meters at 1609.34 each. A mileage of 0 gives a radius of 0 and an infinite
        // zoom, so then no zoom is sent and the map fits the markers and path; otherwise the whole
        // zoom level below it is sent. A non-numeric origin latitude throws here.
        double zoomLevel = computeZoomLevel(miles * 1609.34, 400.0, Double.parseDouble(load.getOrigin().getAddress().getLat()));
        
        // Route map request with origin and destination markers, a green path, a 500x500 roadmap,
        // and a zoom only when miles is positive.
        String mapUrl = "http://maps.google.com/maps/api/staticmap?"+FormatHelper.getMarkerUrl(context,false)+originLatLng+FormatHelper.getMarkerUrl(context,true)+destinationLatLng+"&path=color:0x008046|weight:7|"+pathParam+"&sensor=false&size=500x500&maptype=roadmap"+(miles > 0 ? "&zoom="+(int) zoomLevel : "");
        
        // Only spaces are escaped; other characters in the marker or path strings go into the
        // request as they are.
        mapUrl = mapUrl.replace(" ", "%20");
		Picasso.with(context).load(mapUrl).into(holder.mapImage);
		
		holder.pickupLocation.setText(context.getString(R.string.pick)+load.getOrigin().getAddress().getCityState());
		holder.dropOffLocation.setText(context.getString(R.string.drop)+load.getDestination().getAddress().getCityState());
		// Small origin map centred on the pickup coordinates, 100dp square converted to pixels,
		// with one marker.
		mapUrl = "https://maps.googleapis.com/maps/api/staticmap?center="+
				originLatLng+"&maptype=roadmap&size="+(int)DisplayUtils.dpToPx(context, 100f)+"x"+(int)DisplayUtils.dpToPx(context, 100f)+"&"+FormatHelper.getMarkerUrl(context,false)+originLatLng;
		mapUrl = mapUrl.replace(" ", "%20");
		Picasso.with(context).load(mapUrl).into(holder.sourceMap);
		// Click handlers are set on every bind, replacing those left by the load a recycled card
		// showed before.
		holder.sourceMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLocationMap(load.getOrigin().getAddress().getLat(), load.getOrigin().getAddress().getLng(), R.string.pick_up_location);
			}
		});
		
		
		// Same small map for the drop-off point, centred on the destination coordinates.
		mapUrl = "https://maps.googleapis.com/maps/api/staticmap?center="+
				destinationLatLng+"&maptype=roadmap&size="+(int)DisplayUtils.dpToPx(context, 100f)+"x"+(int)DisplayUtils.dpToPx(context, 100f)+FormatHelper.getMarkerUrl(context,true)+destinationLatLng;
		mapUrl = mapUrl.replace(" ", "%20");
		Picasso.with(context).load(mapUrl).into(holder.destMap);
		holder.destMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLocationMap(load.getDestination().getAddress().getLat(), load.getDestination().getAddress().getLng(), R.string.drop_off_location);
			}
		});
		
		// Opens the BOL screen with the load parcelled into its arguments under "load" and the
		// title resource under "title".
		holder.moreDetails.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BOLFragment nextScreen = new BOLFragment();
				Bundle b=new Bundle();
				b.putInt("title",R.string.load_pod);
				b.putParcelable("load", load);
				nextScreen.setArguments(b);
				((HomeActivity)context).addFragment(nextScreen, null, true);
			}
		});
		// Both swipe marks start fully transparent on every bound card.
		animator.setViewAlpha(0, holder.crossMark);
		animator.setViewAlpha(0, holder.tickMark);
		// The bound load is kept on the card under its own key, separate from the holder.
		convertView.setTag(R.id.load_key, load);
		return convertView;
	}

	/**
	 * Coordinates arrive as strings and are parsed to doubles for the map screen; text that is not
	 * a number throws NumberFormatException here.
	 */
	private void showLocationMap(String lat, String lng, int msgId) {
		LocationMapFragment nextScreen = new LocationMapFragment();
		Bundle b=new Bundle();
		b.putInt("title",msgId);
		b.putDouble("latitude", Double.parseDouble(lat));
		b.putDouble("longitude", Double.parseDouble(lng));
		nextScreen.setArguments(b);
		((HomeActivity)context).addFragment(nextScreen, null, true);
	}

	/**
	 * Every position reports enabled, while areAllItemsEnabled returns false, so the list asks
	 * about each position.
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	/**
	 * Gives the zoom at which a circle of meterRadius fills mapSize pixels at the given latitude.
	 * For example, 100 miles (160934 m), mapSize 400 and latitude 0 give
	 * log2(40075000*400/(256*160934)), about log2(389) or 8.6, which the caller truncates to 8; at
	 * latitude 60 the cosine halves the ratio and the zoom drops to about 7.6.
	 */
	public double computeZoomLevel(double meterRadius, double mapSize, double latitude) {

		  // zoom = log(40075000 * cos(latitude) * mapSize / (256 * meterRadius)) / log(2),
		  // where 40075000 is the circumference of the earth in meters
		  double earthCircumference = 40075000;

		  double scaledCircumference = Math.cos(Math.PI * latitude / 180) * (earthCircumference * mapSize);
		  return Math.log(scaledCircumference / (256 * meterRadius)) / Math.log(2);
		}
	
}

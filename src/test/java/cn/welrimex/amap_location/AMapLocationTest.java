/*
 * Robolectric tests that drive the location bridge end to end through AppActivity. Each test
 * clears the manager singleton and GameSide's record of calls to the game, then builds the
 * activity with location permissions. GPS fixes are fed through the shadow LocationManager, and
 * the JSON sent to the game is checked. Route distances are served by a local HTTP server reached
 * through the JVM proxy settings.
 */
package cn.welrimex.amap_location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;
import com.hz.driPublic.R;

import java.time.Duration;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import routeservice.DrivingRouteServer;

@RunWith(RobolectricTestRunner.class)
public class AMapLocationTest {
	private AppActivity activity;
	private LocationManager gps;
	private AMapLocation heard;

	@Before
	public void start() {
		// Clearing the singleton gives each test a fresh manager with nothing left over from an
		// earlier test.
		AMapLocationManager.s_sharedAMapLocationManager = null;
		GameSide.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		gps = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Gives the GPS a new fix at 2.35,48.85 (outside China) whenever it asks, with the clock moving
	 * as fast as real time, until heard is set or locationCallback sends a JSON holding text.
	 */
	private String fix(String text, int tries) throws Exception {
		for (int i = 0; i < tries && heard == null; i++) {
			// A fix is sent only after something has asked for GPS updates, because
			// simulateLocation reaches registered listeners only.
			if (!shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
				Location location = new Location(LocationManager.GPS_PROVIDER);
				location.setLongitude(2.35);
				location.setLatitude(48.85);
				location.setAltitude(35);
				location.setAccuracy(5);
				location.setTime(System.currentTimeMillis());
				location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
				Bundle extras = new Bundle();
				extras.putInt("satellites", 8);
				location.setExtras(extras);
				shadowOf(gps).simulateLocation(location);
			}
			String json = GameSide.next("locationCallback", 0);
			if (json != null && json.contains(text)) {
				return json;
			}
			// Each try looks for a callback before sleeping 90 ms, so 300 tries wait roughly 27 s
			// in all.
			Thread.sleep(90);
		}
		return null;
	}

	@Test
	public void oneFixGoesToLocationCallback() throws Exception {
		AMapLocationManager.amap_location(0, true);
		String json = fix("", 300);
		// The pattern pins the success flag, both coordinates as unchanged strings, and a
		// locationTime that starts with a four-digit year.
		assertTrue(json, json.matches("\\{\"ret\":\"succ\",\"px\":\"2.35\",\"py\":\"48.85\",.*\"locationTime\": \"\\d{4}-.+\"}"));
	}

	@Test
	public void noFixGivesError() throws Exception {
		// The SDK keeps its last GPS fix, from any test, for 5 s of the clock.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		shadowOf(gps).setLocationEnabled(false);
		AMapLocationManager.amap_location(0, true);
		String json = GameSide.next("locationCallback", 30);
		assertTrue(json, json.matches("\\{\"ret\":\"error\",\"px\":0,\"py\":0,\"errorCode\":\"\\d+\",.*"));
	}

	@Test
	public void serviceSendsFixesUntilStopped() throws Exception {
		AMapLocationManager.amap_location(5, false);
		// A request that is not single-shot starts the location service and passes the interval as
		// an extra.
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(5, intent.getIntExtra("interval", 0));
		AMapLocationManager.amap_location(3, false);
		// A second request while the service runs starts nothing, even with another interval.
		assertNull(shadowOf(activity).getNextStartedService());

		ServiceController<AMapLocationService> service = Robolectric.buildService(AMapLocationService.class, intent).create().startCommand(0, 1);
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals(activity.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertNotNull(fix("\"px\":\"2.35\"", 300));

		AMapLocationManager.amap_stopLocation();
		// Stopping stops the very intent that started the service, but notification 1 remains
		// until the service is destroyed.
		assertEquals(intent, shadowOf(activity).getNextStoppedService());
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(1));
		service.destroy();
		assertNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void serviceRestartedBeforeAnyActivityWaitsForTheGame() throws Exception {
		AppActivity.mainActivity = null;
		Robolectric.buildService(AMapLocationService.class).create().startCommand(0, 1);
		// While mainActivity is null, 50 tries pass with no callback reaching the game, and the
		// same running service delivers once it is set.
		assertNull(fix("", 50));
		AppActivity.mainActivity = activity;
		assertNotNull(fix("\"px\":\"2.35\"", 300));
	}

	@Test
	public void getlocationGivesTheFixToItsListener() throws Exception {
		AMapLocationManager.ins().getlocation(true, location -> heard = location);
		fix("", 300);
		assertEquals(2.35, heard.getLongitude(), 1e-9);
		assertEquals(48.85, heard.getLatitude(), 1e-9);
	}

	/** Great-circle distance in metres, on a sphere of the earth's mean radius. */
	private static double leg(double lng1, double lat1, double lng2, double lat2) {
		double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		// This is the haversine formula on a 6371008.8 m radius. Example: one degree of latitude
		// along a meridian comes to about 111,195 m.
		return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
	}

	private static double distance(String json) {
		assertTrue(json, json.startsWith("{\"ret\":\"succ\",\"distance\":\""));
		// Only digits and points survive the replace, so the parse works only while the distance
		// is the single number in the JSON.
		return Double.parseDouble(json.replaceAll("[^0-9.]", ""));
	}

	@Test
	public void milesTraveledFollowsThePoints() throws Exception {
		DrivingRouteServer server = new DrivingRouteServer();
		// The JVM-wide proxy sends the bridge's plain-HTTP requests to the local server, and
		// finally clears the settings so later tests connect directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		try {
			AMapLocationManager.amap_getMilesTraveled("2.35,48.85", "4.83,45.76", "3.0,47.0;4.5,46.5");
			// The expected distance is the sum of great-circle legs from the start, through each
			// waypoint in order, to the end, within 1 m.
			double sum = leg(2.35, 48.85, 3.0, 47.0) + leg(3.0, 47.0, 4.5, 46.5) + leg(4.5, 46.5, 4.83, 45.76);
			assertEquals(sum, distance(GameSide.next("distanceCallback", 10)), 1);

			AMapLocationManager.amap_getMilesTraveled("2.35,48.85", "4.83,45.76", "");
			assertEquals(leg(2.35, 48.85, 4.83, 45.76), distance(GameSide.next("distanceCallback", 10)), 1);

			server.stop();
			AMapLocationManager.amap_getMilesTraveled("2.35,48.85", "4.83,45.76", "");
			// With the server stopped the request fails, and the callback carries an error with a
			// numeric code.
			assertTrue(GameSide.next("distanceCallback", 10).matches("\\{\"ret\":\"error\",\"errorCode\":\"\\d+\"}"));
		} finally {
			server.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void subPoiAndTimeFormats() {
		PoiItem poi = new PoiItem("1", new LatLonPoint(48.85, 2.35), "Poi", "C");
		poi.setCityName("A");
		poi.setAdName("B");
		// LatLonPoint takes latitude first, so px 2.5 is the longitude and py 1.5 the latitude.
		// The address is AB for sub-POI text B and ABX for X.
		assertTrue(AMapLocationUtils.getSubPoiStr(poi, new SubPoiItem("2", new LatLonPoint(1.5, 2.5), "Sub", "B"))
				.startsWith("{\"ret\":\"succ\",\"px\":\"2.5\",\"py\":\"1.5\",\"title\":\"Sub\",\"address\":\"AB\","));
		assertTrue(AMapLocationUtils.getSubPoiStr(poi, new SubPoiItem("2", new LatLonPoint(1.5, 2.5), "Sub", "X"))
				.contains("\"address\":\"ABX\","));
		// An empty pattern gives the same text as yyyy-MM-dd HH:mm:ss.
		assertEquals(AMapLocationUtils.formatUTC(0, "yyyy-MM-dd HH:mm:ss"), AMapLocationUtils.formatUTC(0, ""));
	}
}

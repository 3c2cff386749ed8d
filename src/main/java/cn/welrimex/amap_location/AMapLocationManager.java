/*
 * Bridges native game code to the AMap location and route-search SDKs through one lazily created
 * instance reached by the static amap_* entry points. A positive interval starts
 * AMapLocationService for continuous fixes, while zero or less runs a single fix on a client held
 * here. Either way, fixes reach locationListener, which turns them into text with
 * AMapLocationUtils and passes it to the native locationCallback on the GL thread. Route distance
 * runs from getMilesTraveled as an asynchronous drive-route query, and routeSearchListener hands
 * the result to the activity as a message.
 */
package cn.welrimex.amap_location;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class AMapLocationManager 
{
    /**
     * Client for single fixes, created on first use by location() or getlocation() and then reused
     * by both.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Option applied to locationClient on each single-fix request; it is created together with the
     * client, so it is non-null whenever locationClient is.
     */
    private AMapLocationClientOption locationOption = null;
    
    private LatLonPoint mStartPoint,mEndPoint;
    /**
     * Intermediate points of the last route request, left over once start and end are removed from
     * it.
     */
    private List<LatLonPoint> passedByPoints;
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch mRouteSearch;
    
    public static AMapLocationManager s_sharedAMapLocationManager = null;
    /**
     * Non-null while the continuous service started here is running; it doubles as the on/off flag
     * for continuous mode.
     */
    private Intent mLocationIntent = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AMapLocationManager ins() 
    {
        if (s_sharedAMapLocationManager == null) 
        {
            s_sharedAMapLocationManager = new AMapLocationManager();
        }
        return s_sharedAMapLocationManager;
    }
    
    public static void amap_location(int interval,boolean needPoi)
    {
        ins().location(interval,needPoi);
    }
    
    public static void amap_stopLocation()
    {
    	ins().stopLocation();
    }
    
    public static void amap_getMilesTraveled(String startStr, String endStr,String pointsStr)
    {
    	ins().getMilesTraveled(startStr,endStr,pointsStr);
    }
    
    private void stopLocation()
    {
        // Only continuous mode is stopped here; a single fix already started on locationClient is
        // left alone.
        if(mLocationIntent != null)
        {
            AppActivity.mainActivity.stopService(mLocationIntent);
            // Clearing the intent lets a later location() call with a positive interval start the
            // service again.
            mLocationIntent = null;
        }
    }
    
    public static void starPoiSearch(String city)
	{
	}
    
    private void location(int interval,boolean needPoi)
    {
        // interval is in seconds: for example 5 starts the service with extra interval 5, which
        // the service turns into 5000 ms.
        if(interval > 0)
        {
            // While the service runs, further positive-interval calls are ignored, so a new
            // interval only takes effect after stopLocation().
            if(mLocationIntent == null)
            {
                Log.i(AMapLocationManager.class.getSimpleName(),"...开始持续定位...interval..." + interval);
                mLocationIntent = new Intent(AppActivity.mainActivity,AMapLocationService.class);
                mLocationIntent.putExtra("interval", interval);
                AppActivity.mainActivity.startService(mLocationIntent);
            }
        }
        else
        {
            // The client and its listener are set up once; later single-fix calls reuse them.
            if(locationClient == null)
            {
                locationOption = new AMapLocationClientOption();
                locationClient = new AMapLocationClient(AppActivity.mainActivity);
                locationClient.setLocationOption(getDefaultOption());
                locationClient.setLocationListener(locationListener);
            }

            // Seconds to milliseconds; in this branch interval is zero or negative, so
            // once-location below is always true.
            locationOption.setInterval(interval*1000);
            locationOption.setOnceLocation((interval > 0) ? false:true);
            locationOption.setNeedAddress(needPoi);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Requests a single fix. If the client already exists, listener is not installed and
     * the result goes to the listener set when the client was created.
     */
    public void getlocation(boolean needPoi, AMapLocationListener listener)
    {

        if(locationClient == null)
        {
            locationOption = new AMapLocationClientOption();
            locationClient = new AMapLocationClient(AppActivity.mainActivity);
            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(listener);
        }

        locationOption.setInterval(0);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(needPoi);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    public AMapLocationListener locationListener = new AMapLocationListener()
    {
        
        @Override
        public void onLocationChanged(AMapLocation loc)
        {
            // The city is stored before the hand-off, so cityname changes on the thread that
            // delivered the fix.
            cityname = loc.getCity();
            // The native callback runs on the GL thread rather than on the thread that delivered
            // the fix.
            AppActivity.mainActivity.runOnGLThread(new Runnable() {
                
                @Override
                public void run() 
                {
                    locationCallback(AMapLocationUtils.getLocationStr(loc));  
                }
            });
        }
        
    
    };
	/**
	 * Empty until the first fix passes through locationListener.
	 */
	public String cityname="";

	/**
	 * Implemented in native code; this class calls both only from runnables posted with
	 * runOnGLThread.
	 */
	public static native void locationCallback(String loc);
	public static native void distanceCallback(String loc);
    
    /**
     * Builds a new option on each call, so a caller can change it without affecting others.
     */
    public AMapLocationClientOption getDefaultOption()
    {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This is a static setter, so the protocol applies to every client in the process, not
        // only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }
    
    
    /**
     * Last message text sent; kept so that a later call with a null obj can send it again.
     */
    String mess="";
    /**
     * arg1 equal to 1 goes to locationCallback and any other value to distanceCallback. A null obj
     * sends the previous message again. Each runnable sends mess as it was at its own call, even
     * when a later call comes before it runs on the GL thread.
     */
    public void messageCallback(int arg1, int arg2, Object obj)
    {
        Log.v("messageCallback", "messageCallback.....arg1:"+arg1);
        if (arg1 == 1)
        {
            if (obj != null)
            {
                mess = obj.toString();
            }
            final String m = mess;
            AppActivity.mainActivity.runOnGLThread(new Runnable() 
            {
                
                @Override
                public void run() 
                {
                    Log.v("messageCallback", "locationCallback.....mess:"+m);
                    locationCallback(m);  
                }
            });
            
        }else
        {
            if (obj != null)
            {
                mess = obj.toString();
            }
            final String m = mess;
            AppActivity.mainActivity.runOnGLThread(new Runnable() 
            {
                
                @Override
                public void run() 
                {
                    Log.v("messageCallback", "distanceCallback.....mess:"+m);
                    distanceCallback(m);  
                }
            });
        }
    }
	public void getMilesTraveled(String startStr, String endStr, String pointsStr) 
	{
        // Every point is "lng,lat" and pointsStr is "lng,lat;lng,lat..." or empty: start, points
        // and end are read as one list, whose first and last are then taken out.
        passedByPoints = new ArrayList<LatLonPoint>();
        // For start "120.1,30.2", an empty pointsStr and end "120.5,30.6", the joined text is
        // "120.1,30.2;;120.5,30.6"; the empty middle piece is skipped, leaving two points.
        for (String point : (startStr + ";" + pointsStr + ";" + endStr).split(";"))
        {
            if (!TextUtils.isEmpty(point))
            {
                String[] lngLat = point.split(",");
                // LatLonPoint takes latitude first, so the second number of each pair goes first:
                // "120.1,30.2" gives latitude 30.2 and longitude 120.1.
                passedByPoints.add(new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
            }
        }
        // The list needs at least two points here, or remove throws; whatever remains in
        // passedByPoints becomes the waypoints.
        mStartPoint = passedByPoints.remove(0);
        mEndPoint = passedByPoints.remove(passedByPoints.size() - 1);
        // The search and its listener are created once and reused for later requests.
        if (mRouteSearch == null)
        {
            mRouteSearch = new RouteSearch(AppActivity.mainActivity);
            mRouteSearch.setRouteSearchListener(routeSearchListener);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Asynchronous: the result arrives later in routeSearchListener.onDriveRouteSearched, with
        // the remaining points as waypoints.
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, passedByPoints, null, ""));
	}

    /**
     * Sends the driving distance of the first path, in metres, or the error code through
     * messageCallback to distanceCallback.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener()
    {

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode)
        {
            // The whole result is kept in a field, but only the distance is sent on.
            mDriveRouteResult = result;
            String mess = "{";
            if (errorCode == AMapException.CODE_AMAP_SUCCESS)
            {
                mess += "\"ret\":\"succ\",";
                // Only the first path counts; getDistance gives a float, so 1234 metres is sent as
                // {"ret":"succ","distance":"1234.0"}.
                mess += "\"distance\":\""+result.getPaths().get(0).getDistance()+"\"";
            }
            else
            {
                mess += "\"ret\":\"error\",";
                mess += "\"errorCode\":\""+errorCode+"\"";
            }
            mess += "}";
            AppActivity.mainActivity.createMessage(1, 2, 0, mess);
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode)
        {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode)
        {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode)
        {
        }
    };

}

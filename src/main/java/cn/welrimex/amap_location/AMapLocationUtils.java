/*
 * Formats AMap location fixes and POI items as JSON-shaped strings for the native side, building
 * them by plain string concatenation. Each builder appends a locationTime taken from the device
 * clock when the string is made, not from the fix itself. That time comes from formatUTC, which
 * shares one lazily created SimpleDateFormat. Every use of that formatter happens inside the
 * synchronized formatUTC, so no two calls use it at the same time.
 */
package cn.welrimex.amap_location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AMapLocationUtils 
{
    public static final String URL_H5LOCATION = "file:///android_asset/location.html";
    public static final String KEY_URL = "URL";
    
    public static final int MSG_LOCATION_START = 0;
    public static final int MSG_LOCATION_FINISH = 1;
    public static final int MSG_LOCATION_STOP = 2;

    private static SimpleDateFormat sdf = null;

    /**
     * 获取定位结果
     * @param location
     * @return
     */
    public static synchronized String getLocationStr(AMapLocation location)
    {
        // Every field written below ends in a comma, so the locationTime appended last closes the
        // object; a null location yields only locationTime.
        String mess = "{";
        if (null != location)
        {
            if(location.getErrorCode() == AMapLocation.LOCATION_SUCCESS)
            {
            	mess += "\"ret\":\"succ\",";
            	mess += "\"px\":\""+location.getLongitude()+"\",";//经度
            	mess += "\"py\":\""+location.getLatitude()+"\",";//纬度
                mess += "\"accuracy\":\""+location.getAccuracy()+"\",";//精度范围（单位：米）
                mess += "\"country\":\""+location.getCountry()+"\",";//国
                mess += "\"province\":\""+location.getProvince()+"\",";//省
                mess += "\"cityname\":\""+location.getCity()+"\",";//市
                mess += "\"city\":\""+location.getCityCode()+"\",";//市编号
                mess += "\"districtname\":\""+location.getDistrict()+"\",";//区
                mess += "\"district\":\""+location.getAdCode()+"\",";//区域编码
                mess += "\"address\":\""+location.getAddress()+"\",";//地址
                mess += "\"poiName\":\""+location.getPoiName()+"\",";//兴趣点
            }else
            {
        		mess += "\"ret\":\"error\",";
        		// Here px and py are bare numbers 0, while the success branch writes them as
        		// quoted strings.
        		mess += "\"px\":0,";
        		mess += "\"py\":0,";
                mess += "\"errorCode\":\""+location.getErrorCode()+"\",";//错误码。
                mess += "\"errorInfo\":\""+location.getErrorInfo()+"\",";//错误信息。
                mess += "\"errorDesc\":\""+location.getLocationDetail()+"\",";//错误详情。
            }
        }
            
        //定位时间
        mess += "\"locationTime\": \""+formatUTC(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"\"";
        mess+="}";
        return mess;
    }

	public static String getSubPoiStr(PoiItem poiItem, SubPoiItem item) 
	{
        // A null item yields only locationTime. With a non-null item, poiItem must be non-null.
        // For example, city "A", district "B" and sub item snippet "C" give address "ABC".
        String mess = "{";
        String asnippet;
        
        if (null != item)
        {
			if (poiItem.getAdName().equals(item.getSnippet())) {
				asnippet = poiItem.getCityName() + poiItem.getAdName();
			} else {
				asnippet = poiItem.getCityName() + poiItem.getAdName()
						+ item.getSnippet();
			}
	        // Coordinates and title come from the sub item; poiItem supplies only the city and
	        // district for the address.
	        LatLonPoint latLonPoint = item.getLatLonPoint();
			mess += "\"ret\":\"succ\",";
			mess += "\"px\":\""+latLonPoint.getLongitude()+"\",";//经度
			mess += "\"py\":\""+latLonPoint.getLatitude()+"\",";//纬度
	        mess += "\"title\":\""+item.getTitle()+"\",";//兴趣点
	        mess += "\"address\":\""+asnippet+"\",";//地址
        }
        //定位时间
        mess += "\"locationTime\": \""+formatUTC(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"\"";
        mess+="}";
        return mess;
	
	}

	/**
	 * Same output as the overload above, but built from poiItem alone; a null poiItem yields only
	 * locationTime.
	 */
	public static String getSubPoiStr(PoiItem poiItem)
	{
		System.out.println();
        String mess = "{";
        String asnippet;
        
        if (null != poiItem)
        {
			// An equal snippet is left out: city "X", district "Y" and snippet "Y" give the
			// address "XY".
			if (poiItem.getAdName().equals(poiItem.getSnippet())) {
				asnippet = poiItem.getCityName() + poiItem.getAdName();
			} else {
				asnippet = poiItem.getCityName() + poiItem.getAdName()
						+ poiItem.getSnippet();
			}
	        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
			mess += "\"ret\":\"succ\",";
			mess += "\"px\":\""+latLonPoint.getLongitude()+"\",";//经度
			mess += "\"py\":\""+latLonPoint.getLatitude()+"\",";//纬度
	        mess += "\"title\":\""+poiItem.getTitle()+"\",";//兴趣点
	        mess += "\"address\":\""+asnippet+"\",";//地址
        }
        //定位时间
        mess += "\"locationTime\": \""+formatUTC(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"\"";
        mess+="}";
        return mess;
	}

	 /**

     * 功能描述：时间戳转为指定格式的时间字符串

     * 输入参数1：l           long格式时间戳

     * 输入参数2：pattern    要转换的时间格式，为空时使用yyyy-MM-dd HH:mm:ss

     * 返回值：返回转换后的时间字符串

     */

    public static synchronized String formatUTC(long l, String pattern) {



        // A null or empty pattern falls back to the default, which is the same pattern the callers
        // here pass.
        if(TextUtils.isEmpty(pattern))

        {

            pattern = "yyyy-MM-dd HH:mm:ss";

        }



        // One formatter is created lazily and reused, with later calls re-applying the pattern;
        // the method is synchronized because SimpleDateFormat is not thread-safe.
        if(sdf == null)

        {

            try {

                // A bad pattern makes the constructor throw IllegalArgumentException; it is
                // swallowed and sdf stays null, so this call returns "NULL" and the next call
                // tries again.
                sdf = new SimpleDateFormat(pattern, Locale.CHINA);

            } catch (Throwable e) {

            }

        }else

        {

            // Unlike the constructor above, a bad pattern here throws out of the method.
            sdf.applyPattern(pattern);



        }



        // Formats in the JVM default time zone, since no zone is set on sdf.
        return sdf == null ? "NULL" : sdf.format(l);

    }
}

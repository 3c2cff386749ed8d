/*
 * Runs continuous location as a foreground Android service, which AMapLocationManager starts with
 * an "interval" extra in seconds. Each start builds a client from the manager's default option and
 * a continuous option, then attaches the manager's shared locationListener, so these fixes follow
 * the same path as single fixes. It also posts a notification whose id is the start id. onDestroy
 * stops and destroys the client and removes that notification.
 */
package cn.welrimex.amap_location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hz.driPublic.R;

import org.cocos2dx.cpp.AppActivity;

public class AMapLocationService extends Service 
{
    private static final String TAG = "blank.AMapLocationServ";
    /**
     * Client created by the most recent start; onDestroy stops only this one.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Start id of the latest onStartCommand, reused as the notification id so that onDestroy can
     * cancel it.
     */
    int notification_id;
    private int interval;
    NotificationManager manager;
    
    @Override
    public IBinder onBind(Intent arg0) 
    {
        // Binding is not supported; the service is used only through start and stop.
        return null;
    }
    
    @SuppressLint("NewApi")
	@Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        notification_id = startId;
        // 服务被系统重启时intent可能为null
        interval = (intent != null) ? intent.getIntExtra("interval", 1) : 1;
        // interval must be set first, because startLocationService reads it.
        startLocationService();
        System.out.println(TAG+"..onStartCommand...;notification_id:"+notification_id);
        
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.icon);
        builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(getResources().getString(com.hz.tech.R.string.app_name));
		builder.setContentText("持续定位中");
		
		Intent appIntent = new Intent(this,AppActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this,0,appIntent,0);
		builder.setContentIntent(contentIntent);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification =builder.build();
        // Marks the service as foreground, shown with this notification under the start id.
        startForeground(startId, notification);
        manager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);  
        manager.notify(startId, notification);
        // The base class returns START_STICKY by default, which is why a restart can deliver a
        // null intent.
        return super.onStartCommand(intent, flags, notification_id);
    }
    
    /**
     * 销毁监听
     */
    @Override
    public void onDestroy()
    {
        // All cleanup, the notification included, is skipped when no start ever created a client.
        if(mLocationClient != null)
        {
            Log.i(TAG,"...结束定位...");
            System.out.println(TAG+"..onDestroy....;notification_id:"+notification_id);
            mLocationClient.stopLocation();  //停止定位
            mLocationClient.onDestroy();  //销毁定位客户端
            this.stopForeground(true);
            manager.cancel(notification_id);
        }
        
        super.onDestroy();
    }


    private void startLocationService()
    {
        
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        AMapLocationClient locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(AMapLocationManager.ins().getDefaultOption());
        locationClient.setLocationListener(AMapLocationManager.ins().locationListener);
        
        // Seconds to milliseconds: the default extra of 1 gives 1000 ms; this option replaces the
        // default set above and asks for no address.
        locationOption.setInterval(interval*1000);
        locationOption.setOnceLocation(false);
        locationOption.setNeedAddress(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        mLocationClient = locationClient;
    }
}

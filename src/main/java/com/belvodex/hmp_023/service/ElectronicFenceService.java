/*
 * Turns the fence shape stored on the application object into a geofence and reports when the
 * device crosses it. onStartCommand picks circular or polygon setup from the intent action. Either
 * setup adds the fence to a client made in onCreate, makes this service the creation listener, and
 * registers a receiver for the client's broadcast. That receiver updates the static
 * inElectronicFence flag and rebroadcasts each event under a second action, which the nested
 * abstract receiver turns into GeofenceIn or GeofenceOut calls. The static action flags record
 * which shape was set up last and tell onDestroy to unregister the receiver.
 */
package com.belvodex.hmp_023.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.tt.android.util.TTLogUtil;

import java.util.List;

/**
 * 电子围栏服务
 * @ClassName: ElectronicFenceService 
 */
public class ElectronicFenceService extends Service implements GeoFenceListener{
    /**
     * Intent actions matched in onStartCommand; a start with any other action does nothing.
     */
    public static final String ACTION_POLYGON="ACTION_POLYGON";
    public static final String ACTION_CIRCULAR="ACTION_CIRCULAR";
	/**
	 * Created in onCreate, so both setup methods depend on onCreate having run before a start
	 * command arrives.
	 */
	GeoFenceClient mGeoFenceClient;
    // 是否在电子围栏内
    public static boolean inElectronicFence = false;
    // 创建圆型电子围栏
    public static boolean action_circular = false;
    // 创建多边形电子围栏
    public static boolean action_polygon = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	    public void onCreate() {
	        super.onCreate();
	        mGeoFenceClient = new GeoFenceClient(getApplicationContext());
	        // Only enter and leave triggers are activated; any other status reaching the receiver
	        // falls to its default branch.
	        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);
	        TTLogUtil.i("ElectronicFenceService_ONCREATE");
	    }
	
	 	@Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        // A sticky restart passes a null intent, which is treated as no action. The action of a
	        // given intent must be non-null, because a switch on a null String throws
	        // NullPointerException.
	        String action=intent==null?"":intent.getAction();
	        switch (action) {
	            case ACTION_CIRCULAR:
	                initCircularEnclosure();
	                break;
	            case ACTION_POLYGON:
	                initPolygonEnclosure();
	                break;
	            default:
	                break;
	        }
	    	// Returns the base Service result, so restart behaviour is the platform default.
	    	return super.onStartCommand(intent, flags, startId);
	    }
	
	    /**
	     * Adds a circle around the stored center with the stored radius, tagged with a fixed
	     * custom id, and does nothing when the shared entity is null.
	     */
	    public void initCircularEnclosure() {

	            // Reads the static field directly, while the polygon path reaches the same static
	            // field through getInstance().
	            if (GlobleAPP.electronicFencePointEntity != null) {
	                DPoint centerpoint = GlobleAPP.electronicFencePointEntity.getCenterpoint();
	                mGeoFenceClient.addGeoFence(centerpoint, GlobleAPP.electronicFencePointEntity.getRadius(),
	                        "工厂");
	                mGeoFenceClient.setGeoFenceListener(this);
	                // The fence and listener are set before the broadcast receiver is registered,
	                // and the flags are set last, so onDestroy unregisters only after a
	                // registration.
	                initcreatePendingIntent();
	                action_circular=true;
	                action_polygon=false;
	            }
	    }
	
	    public void initPolygonEnclosure() {

	            if (GlobleAPP.getInstance().electronicFencePointEntity != null) {
	                // A polygon needs at least three vertices; with two points, for example, only
	                // the size is logged and no fence, receiver or flag is set, so onDestroy skips
	                // unregistering.
	                if (GlobleAPP.getInstance().electronicFencePointEntity.getPolygonPointList().size() < 3) {

	                    TTLogUtil.i("initPolygonEnclosure--addGeoFence" + GlobleAPP.getInstance().electronicFencePointEntity.getPolygonPointList().size());

	                } else {

	                    TTLogUtil.i("initPolygonEnclosure--addGeoFence" + GlobleAPP.getInstance().electronicFencePointEntity.getPolygonPointList().size());
	                    if (mGeoFenceClient==null) {
	                        TTLogUtil.i("mGeoFenceClient=NULL");
	                    }
	                    // The entity's vertex list is passed as the polygon outline.
	                    mGeoFenceClient.addGeoFence(GlobleAPP.getInstance().electronicFencePointEntity.getPolygonPointList(), "工厂");
	                    mGeoFenceClient.setGeoFenceListener(this);
	                    initcreatePendingIntent();
	                    action_polygon=true;
	                    action_circular=false;
	                    
	                }
	            }
	    }
	
	    @Override
	    public void onDestroy() {
	    	// Either flag means a fence action registered mGeoFenceReceiver.
	    	if(action_circular||action_polygon){
	    		unregisterReceiver(mGeoFenceReceiver);
	    	}
	    	// The flags are static, so they are reset here for the next service instance too.
	    	action_circular=false;
	    	action_polygon=false;
	        if(mGeoFenceClient!=null){
	        	// Removes every fence added through this client, whichever shape it was.
	        	mGeoFenceClient.removeGeoFence();
	        }
	        super.onDestroy();
	    }
	
	    @Override
	    public void onGeoFenceCreateFinished(List<GeoFence> arg0, int errorCode,
	                                         String customId) {
	        // Reports the outcome of the add; it is only logged, and the action flags were already
	        // set whatever the result.
	        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
	              TTLogUtil.i("添加围栏成功!!");
	        } else {
	              TTLogUtil.i("添加围栏失败!!");
	        }
	    }
	
	    /**
	     * 接收广播
	     */
	    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // The filter also delivers connectivity broadcasts; they fail this check and are
	            // ignored.
	            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
	                Bundle bundle = intent.getExtras();
	                // 状态改变的广播
	                int status = bundle.getInt("event");
	                // 获取自定义的围栏标识
	                String customId = bundle.getString("customId");
	                // 获取围栏ID
	                String fenceId = bundle.getString("fenceid");
	                // 获取当前有触发的围栏对象
	                GeoFence fence = bundle
	                        .getParcelable("fence");
	                // STATUS_IN sets the flag and STATUS_OUT clears it. Any other event leaves
	                // inElectronicFence unchanged.
	                switch (status) {
	                    case GeoFence.STATUS_IN:
	                        inElectronicFence=true;
	                        TTLogUtil.i("进入围栏");
	                        break;
	                    case GeoFence.STATUS_OUT:
	                    	inElectronicFence=false;
	                    	TTLogUtil.i("退出围栏区域");
	                        break;
	                    default:
	                        break;
	                }
	                // Every fence event is rebroadcast with its raw status under "type", including
	                // statuses other than STATUS_IN and STATUS_OUT. ElectronicFenceBroadcastReceiver reads it.
	                Intent intentlocation=new Intent("com.belvodex.hmp_023.service.UPlocal");
	        		intentlocation.putExtra("type", status);
	        		ElectronicFenceService.this.sendBroadcast(intentlocation);	        		
	            }
	        }
	    };
	
	    /**
	     * Passed both to createPendingIntent and to the receiver's filter, which links the
	     * client's fence events to mGeoFenceReceiver.
	     */
	    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
	
	    /**
	     * 创建通用的pendingIntent
	     */
	    public void initcreatePendingIntent() {
	        // The client will broadcast fence events with this action.
	        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
	        // Connectivity changes are included in the filter, but onReceive drops them because
	        // their action differs.
	        IntentFilter filter = new IntentFilter(
	                ConnectivityManager.CONNECTIVITY_ACTION);
	        filter.addAction(GEOFENCE_BROADCAST_ACTION);
	        // Unregistered in onDestroy, guarded by the action flags set after this call.
	        registerReceiver(mGeoFenceReceiver, filter);
	    }

		/**
		 * Subclasses registered for "com.belvodex.hmp_023.service.UPlocal" get GeofenceIn for STATUS_IN
		 * and GeofenceOut for STATUS_OUT. Other statuses are ignored.
		 */
		public abstract static class ElectronicFenceBroadcastReceiver extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				 // Reads the "type" extra written by the service's rebroadcast; for example, a
				 // status equal to GeoFence.STATUS_IN calls GeofenceIn.
				 if (intent.getAction().equals("com.belvodex.hmp_023.service.UPlocal")) {
					 Bundle bundle = intent.getExtras();
						// 状态改变的广播
						int status = bundle.getInt("type");
						if (status==GeoFence.STATUS_IN) {
							GeofenceIn();
						}else if (status==GeoFence.STATUS_OUT) {
							GeofenceOut();
						}
				 }
			}
			/**
			 * 进入围栏
			 */
			public abstract void GeofenceIn();
			/**
			 * 退出围栏
			 */
			public  abstract void GeofenceOut();
		}
}

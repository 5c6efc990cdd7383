/*
 * Base game activity: onCreate loads the background layout and creates the native bridge, handler,
 * APK info, version checker, bitmap context and progress helper. It publishes itself and these
 * helpers through static fields for other classes. It keeps the screen immersive by re-hiding the
 * system bars on focus and three seconds after any visibility change. Back key, pause and resume
 * are forwarded to native code on the GL thread through the static mGLView, but only once that
 * view is set, and destroying the activity exits the whole process.
 */
package com.lanmerix.wc4.mi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanmerix.lib.CallBack;
import com.lanmerix.lib.CheckVersion;
import com.lanmerix.lib.ecApk;
import com.lanmerix.lib.ecBitmap;
import com.lanmerix.lib.ecDevice;
import com.lanmerix.lib.ecLogUtil;
import com.lanmerix.lib.ecNative;
import com.lanmerix.lib.ecProgress;

import java.util.UUID;

@SuppressLint("StaticFieldLeak")
public class ecActivity extends Activity implements CallBack {
	private static final String TAG = "LanmeRix";

	public static Activity mainActivity;
        public static Context mainContext;

        public static String PACKAGE_NAME;
        public static String ANDROID_ID;
    
        /**
         * Stays null until it is assigned outside this class; while it is null, back, pause and
         * resume are not forwarded to native code.
         */
        public static ecGLSurfaceView mGLView;

	protected static ecNative mNative;
	
        public ecApk apkinfo;
        /**
         * Built with this activity during construction, before onCreate runs.
         */
        ecDevice deviceInfo = new ecDevice(this);
        public String mPackageName;
        public static CheckVersion version;
        
        public static int GetVersion;
        
        public static ecProgress m_progress;
        
        View mDecorView;
        public static ecHandler mHandler;
    
        @Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
                
                setContentView(R.layout.background);
                
                mDecorView = getWindow().getDecorView();
                // Any change, such as bars shown by a swipe, schedules hideSystemUI after 3000 ms
                // on a new Handler created on the main thread.
                mDecorView
                        .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                new Handler()
                                        .postDelayed(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             hideSystemUI();
                                                         }
                                                     }
                                        , 3000);
                            }
                        });

            input=findViewById(R.id.editText1);
            input.setVisibility(View.INVISIBLE);
        // At this point mainActivity still holds its earlier value, null on first start, because
        // it is assigned a few lines later.
        mNative = new ecNative(this);
        mNative.CheckInit();
        
        mainActivity = this;
        mainContext = this;
        mHandler = new ecHandler(this);
        apkinfo = new ecApk(this);

        version = new CheckVersion(this,this);

        ecBitmap.setContext(this);
        
        m_progress = new ecProgress(this);
        // GetVersion must be set here, before hideSystemUI runs on focus, because that method
        // branches on it.
        GetVersion = Build.VERSION.SDK_INT;
        
        // KitKat 以降はナビゲーションバーを半透明にする
        if(GetVersion >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
	}

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void hideSystemUI() {
        if (GetVersion < Build.VERSION_CODES.KITKAT && GetVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        } else if (GetVersion >= Build.VERSION_CODES.KITKAT) {
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {
            hideSystemUI();
        }
    }

    //Back キーのイベントをオーバーライド
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 長押しによるキーイベントの場合処理しない
        if (event.isLongPress()) {
            return true;
        }

        // Back キーをネイティブ側に通知
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(ecActivity.mGLView != null){
                // DeviceBackKey runs on the GL thread through queueEvent, not on the UI thread
                // that receives the key.
                ecActivity.mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        WC4Activity.DeviceBackKey();
                    }
                });
            }
            // 処理済みを返す
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    EditText input;

    /**
     * Builds a UUID from hash codes. The most significant half is the Android ID's hash; the least
     * significant half puts the device id's hash in the upper 32 bits and ORs in the SIM serial's
     * hash. String concatenation turns a null result into the text null, so hashCode is never
     * called on null. Reading the device id requires phone-state permission.
     */
    private String getMyUUID() {
        final TelephonyManager tm=(TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice=""+tm.getDeviceId();
        final String tmSerial=""+tm.getSimSerialNumber();
        final String androidId=""+android.provider.Settings.Secure.getString(
                getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid=new UUID(androidId.hashCode(), ((long)tmDevice.hashCode()<<32)|tmSerial.hashCode());
        String uniqueId=deviceUuid.toString();
        Log.d("debug","uuid="+uniqueId);

        return(uniqueId);
    }

    @Override
    protected void onStart() {
            super.onStart();
            ecLogUtil.ecLogDebug(TAG, "Life Cycle: onStart");
    }

    @Override
    public void onPause() {
            super.onPause();
            ecLogUtil.ecLogDebug(TAG, "Life Cycle: onPause");

        // Pause
        if(ecActivity.mGLView != null){
            ecActivity.mGLView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    WC4Activity.nativePause();
                }
            });
            ecNative.onEnterBackground();

            ecRender.isAppRunning = false;
        }
    }

    @Override
    public void onResume() {
            super.onResume();
            ecLogUtil.ecLogDebug(TAG, "Life Cycle: onResume");

        // Resume
        if(ecActivity.mGLView != null){

            // The running flag is raised before the resume is queued, the reverse of the order in
            // onPause.
            ecRender.isAppRunning = true;

            ecActivity.mGLView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    WC4Activity.nativeResume();
                }
            });

            ecNative.onEnterForeground();
        }
    }

    @Override
    protected void onStop() {
            super.onStop();
            ecLogUtil.ecLogDebug(TAG, "Life Cycle: onStop");
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            ecLogUtil.ecLogDebug(TAG, "Life Cycle: onDestroy");
            // Ends the process after destroy, so static fields and native state do not carry over
            // to a new activity instance.
            System.exit(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);

            // log screen orientation
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ecLogUtil.ecLogDebug(TAG, "Screen Orientation: Landscape");
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ecLogUtil.ecLogDebug(TAG, "Screen Orientation: Portrait");
            }
    }

    @Override
    public void startShowGame() {
    }
}

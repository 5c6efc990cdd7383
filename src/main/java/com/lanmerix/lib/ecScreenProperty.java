/*
 * Measures the default display once, at construction, and keeps four sizes: the full physical
 * screen and the area the window may use, each as a width and a height. The constructor picks
 * which Display calls to use by SDK level, assigns width and height by the current orientation,
 * then may override the screen size for the iPhone_4 emulation. The getters only return these
 * stored values, so a later rotation is not reflected in them. getScreenSizeOfDevice stands apart
 * and reads live DisplayMetrics to estimate the diagonal in inches.
 */
package com.lanmerix.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class ecScreenProperty {
    private static final String TAG="ecScreenProperty";
    
    /**
     * All four sizes are written only in the constructor, and they stay 0 if the orientation is
     * neither landscape nor portrait.
     */
    private int screen_width=0;
    private int screen_height=0;
    private int display_width=0;
    private int display_height=0;

    
    public enum DEVICE_EMULATE{
        iPhone_4,
        iPhone_5,
        iPhone_6,
        iPhone_6_Plus,
        Normal
    }
        
    private Activity mActivity;
    public ecScreenProperty(Activity activity,DEVICE_EMULATE emulateDevice) {
        Point real_size;
        Point window_size;
        
        mActivity = activity;
        
        int ver = Build.VERSION.SDK_INT;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        
        // Levels 24 to 26, and any level not listed, take the real size plus a window size that
        // honours multi-window mode. Levels 19 to 23 read getRealSize for both points, and 17 and
        // 18 pair the real size with getSize. Below 17 the same point serves as both the real and
        // the window size.
        switch(ver) {
            case 24:
            case 25:
            case 26:
                real_size = getPysicalSize_from_API_17(display);
                window_size = getWindowSize_form_API_24(display);
                break;
            case 23:
            case 22:
            case 21:
            case 20:
            case 19:
                real_size = getPysicalSize_from_API_17(display);
                window_size = getDisplaySize_from_OS_19(display);
                break;
            case 18:
            case 17:
                real_size = getPysicalSize_from_API_17(display);
                window_size = getDisplaySize_from_OS_14(display);
                break;
            case 16:
            case 15:
            case 14:
            case 13:
                real_size = getPysicalSize_from_API_13(display);
                window_size = real_size;
                break;
            case 12:
            case 11:
            case 10:
            case 9:
            case 8:
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
                real_size = getPysicalSize_from_API_1(display);
                window_size = real_size;
                break;
            default:
                real_size = getPysicalSize_from_API_17(display);
                window_size = getWindowSize_form_API_24(display);
        }    	
        
        // In landscape x is kept as the width; in portrait x and y are swapped, so the width takes
        // the y value. For a portrait device reporting 1080 by 1920, screen_width becomes 1920 and
        // screen_height 1080.
        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	ecLogUtil.ecLogInfo(TAG,"screen orient is landscape");
            screen_width = real_size.x;
            screen_height = real_size.y;
            display_width = window_size.x;
            display_height = window_size.y;
        }else if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	ecLogUtil.ecLogInfo(TAG,"screen orient is portrait");
            screen_width = real_size.y;
            screen_height = real_size.x;
            display_width = window_size.y;
            display_height = window_size.x;
        }
        
        // iPhone_4 keeps a 3:2 width-to-height ratio. With scale 1.0 the height is kept and the
        // width is 1.5 times it, so 1080 gives 1620. With scale 1.35 the height becomes 864 and
        // the width 1296. Every other choice leaves the sizes untouched.
        switch(emulateDevice) {
            case iPhone_4:{
                float scale = getInsideDeviceScale();
                if(scale != 1.0f) {
                    screen_height = (int)(640 * scale);
                }
                screen_width = (int)(screen_height *1.5);
                break;
            }
            case iPhone_5:
            case iPhone_6:
            case iPhone_6_Plus:
            case Normal:
            default:
                break;
        }
    }

    /**
     * Uses the deprecated getWidth and getHeight, the only size calls the lowest levels offer.
     */
    private Point getPysicalSize_from_API_1(Display display)
    {
        ecLogUtil.ecLogInfo(TAG,"getPysicalSize_from_API_1");
        
        Point point = new Point();
        point.set(display.getWidth(),display.getHeight());
        
        return point;
    }

    private Point getPysicalSize_from_API_13(Display display)
    {
        ecLogUtil.ecLogInfo(TAG,"getPysicalSize_from_API_13");

        Point point = new Point();
        display.getSize(point);

        return point;
    }

    /**
     * getSize gives the area available to the app, which can be smaller than getRealSize when
     * system bars take up space.
     */
    private Point getDisplaySize_from_OS_14(Display display){
        ecLogUtil.ecLogInfo(TAG,"getDisplaySize_from_OS_14");

        Point disp_size = new Point();

        display.getSize(disp_size);

        return disp_size;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Point getDisplaySize_from_OS_19(Display display){
        ecLogUtil.ecLogInfo(TAG,"getDisplaySize_from_OS_19");

        Point disp_size = new Point();
 
        display.getRealSize(disp_size);

        return disp_size;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Point getPysicalSize_from_API_17(Display display)    
    {
        ecLogUtil.ecLogInfo(TAG,"getPysicalSize_from_API_17");

        Point size = new Point();
        display.getRealSize(size);

        return size;
    }

    /**
     * In multi-window mode the metrics of the activity's window manager display give the app's
     * portion; otherwise the full real size is returned.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Point getWindowSize_form_API_24(Display display)
   {
        ecLogUtil.ecLogInfo(TAG,"getWindowSize_form_API_24");

        Point size = new Point();

       if(mActivity.isInMultiWindowMode()){
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
   
            size.set(metrics.widthPixels, metrics.heightPixels);
       } else {
            display.getRealSize(size);
       }
       
       return size;
   }
        
    public void GetEmulateSize(){
    }
    
    /**
     * Estimates the diagonal in inches as the hypotenuse of width/xdpi and height/ydpi, using live
     * metrics rather than the stored fields. For 1080 by 1920 pixels at 480 dpi on both axes, that
     * is 2.25 and 4.0 inches, about 4.59 on the diagonal. A zero dpi makes the float division give
     * Infinity.
     */
    public float getScreenSizeOfDevice()
    {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        int w_pixel = dm.widthPixels;
        ecLogUtil.ecLogInfo(TAG,"screenPropty width:" + w_pixel);
        int h_pixel = dm.heightPixels;
        ecLogUtil.ecLogInfo(TAG,"screenPropty height:"+ h_pixel);

        float w_ppi = dm.xdpi;
        ecLogUtil.ecLogInfo(TAG,"screenPropty w_ppi:"+w_ppi);
        float h_ppi = dm.ydpi;
        ecLogUtil.ecLogInfo(TAG,"screenPropty y_ppi:"+h_ppi);

        return (float)Math.sqrt(Math.pow(w_pixel/w_ppi, 2) + Math.pow(h_pixel/h_ppi, 2));
    }

    public int getScreenWidth(){
        return screen_width;
    }

    public int getScreenHeigth(){
        return screen_height;
    }
    
    public int getDisplayWidth(){
    	return display_width;
    }

    public int getDisplayHeigth(){
    	return display_height;
    }

    /**
     * Returns 1.35 or 1.25 for two exact Build.MODEL strings and 1.0 for every other model; only
     * the iPhone_4 emulation reads it.
     */
    private float getInsideDeviceScale() {
        float scale_factor=1.0f;
        String model = Build.MODEL;
        ecLogUtil.ecLogInfo(TAG,"model:"+model);

        switch(model) {
            case "MI 3C":
                scale_factor=1.35f;
                break;
            case "m2 note":
                scale_factor = 1.25f;
                break;
        }

        return scale_factor;
    }
}

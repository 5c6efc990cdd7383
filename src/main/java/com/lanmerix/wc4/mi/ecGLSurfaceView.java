/*
 * Sets up an OpenGL ES 2.0 surface with its own renderer and turns every touch into renderer
 * onTouch calls queued on the GL thread. Each call carries a kind code, the x and y of one
 * pointer, and a last argument that is 1 only for the first finger going down. Move and cancel
 * events report every pointer; the other actions report only the pointer that changed. No pointer
 * id is passed on.
 */
package com.lanmerix.wc4.mi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ecGLSurfaceView extends GLSurfaceView{
	/**
	 * This view's own renderer, run on this view's GL thread.
	 */
	ecRender mRenderer;
	
	public ecGLSurfaceView(Context context) {
		this(context,null);
	}
	
	public ecGLSurfaceView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	private void init() {
		// Must come before setRenderer, which starts the GL thread.
		setEGLContextClientVersion(2);
		mRenderer = new ecRender();
		setRenderer(mRenderer);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		
		//マルチタッチ数
		int pointerCount = event.getPointerCount();
		
		int actionCode = action & MotionEvent.ACTION_MASK;
		// For a second finger going down, action is 0x0105: masking gives ACTION_POINTER_DOWN (5),
		// and the shift gives index 1.
		int index = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		
		// onTouch の種別: 0=開始, 1=終了, 2=ドラッグ
		switch(actionCode) {
		//プライマリ
		case MotionEvent.ACTION_DOWN:{
			// Coordinates are copied into finals before queueing because the MotionEvent may be
			// recycled once this method returns, before the GL thread runs.
			final float point_x = event.getX(0);
			final float point_y = event.getY(0);	
			queueEvent(new Runnable(){
				@Override
				public void run() {
					mRenderer.onTouch(0, point_x, point_y, 1);
				}
			});		
		}break;
		case MotionEvent.ACTION_UP: {
			final float point_x = event.getX(0);
			final float point_y = event.getY(0);
			queueEvent(new Runnable(){
				@Override
				public void run() {
					mRenderer.onTouch(1, point_x, point_y, 0);
				}
			});				
		}break;
		case MotionEvent.ACTION_MOVE: {
			// Makes one drag call per pointer in the batch, in index order, each with only that
			// pointer's current position.
			for(int i = 0; i< pointerCount; i++) {
				final float point_x = event.getX(i);
				final float point_y = event.getY(i);
				queueEvent(new Runnable(){
					@Override
					public void run() {
						mRenderer.onTouch(2, point_x, point_y, 0);
					}
				});					
			}
		}break;
		case MotionEvent.ACTION_OUTSIDE:{
			final float point_x = event.getX(index);
			final float point_y = event.getY(index);
			queueEvent(new Runnable(){
				@Override
				public void run() {
					mRenderer.onTouch(1, point_x, point_y, 0);
				}
			});
		}break;
		case MotionEvent.ACTION_POINTER_DOWN:{
			final float point_x = event.getX(index);
			final float point_y = event.getY(index);
			queueEvent(new Runnable(){
				@Override
				public void run() {
					mRenderer.onTouch(0, point_x, point_y, 0);
				}
			});				
		}break;
		case MotionEvent.ACTION_POINTER_UP:{
			final float point_x = event.getX(index);
			final float point_y = event.getY(index);
			queueEvent(new Runnable(){
				@Override
				public void run() {
					mRenderer.onTouch(1, point_x, point_y, 0);
				}
			});	
		}break;
		case MotionEvent.ACTION_CANCEL:{
			// The gesture was taken away: every finger still down ends where it last was.
			for(int i = 0; i< pointerCount; i++) {
				final float point_x = event.getX(i);
				final float point_y = event.getY(i);
				queueEvent(new Runnable(){
					@Override
					public void run() {
						mRenderer.onTouch(1, point_x, point_y, 0);
					}
				});
			}
		}break;
		
		}
		
		// Every event is consumed, including actions not handled above.
		return true;
	}
	
}

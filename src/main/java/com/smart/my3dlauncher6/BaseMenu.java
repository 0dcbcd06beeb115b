/*
 * Builds a bottom popup menu from an inflated layout and shows or hides it over the main
 * container. The constructor runs init, which inflates the layout through the overridable
 * inflateLauncherMenu and wraps it in a full-width, content-height PopupWindow. Init then calls
 * the setContent hook so a subclass can fill in its views. updateMenu switches the window between
 * shown and hidden, and dismiss tears everything down. After dismiss the fields are null, so no
 * other method may be called on the instance.
 */
package com.smart.my3dlauncher6;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.smart.my3dlauncher6.util.Constant;
import com.lanvolin.my3dlauncher6.R;

/**
 * 菜单窗口基类
 */
public class BaseMenu {
	/** 上下文 */
	public Context context;
	/** LayoutInflater */
	public LayoutInflater inflater;
	/** 菜单视图Layout */
	public View layout;
	/** 菜单窗口 */
	public PopupWindow menuWindow;

	/** 是否首次显示（首次显示时设置按键监听） */
	private boolean isFirst = true;
	private boolean mHadKnowSize = false;
	

	/**
	 * 菜单窗口基类构造函数
	 * @param context
	 */
	public BaseMenu(Context context) {
		this.context = context ;
		init();
	}
    
    /**
	 * 加载菜单布局
	 */
	public View inflateLauncherMenu() {
		return View.inflate(context, R.layout.lanrevo_launcher_menu_view, null);
	}

	/**
	 * 初始化
	 */
	private void init() {
		inflater = LayoutInflater.from(context);
		layout = inflateLauncherMenu();
		layout.setFocusable(true);
		layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("1210", "onFocusChange");
                
            }
        });
		if (layout != null) {
			menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			menuWindow.setBackgroundDrawable(new BitmapDrawable());
			menuWindow.setAnimationStyle(R.style.lanrevo_menuAnimation);
			menuWindow.setOutsideTouchable(true);  
			menuWindow.setFocusable(true);
			// setContent runs last, once the window exists, so an override can reach both layout
			// and menuWindow.
			setContent();
		}
	}
	/**
	 * 主题改变
	 */
	public void MenuTheme(){};
	
	/**
	 * 字体改变
	 */
	public void fontChange(){};

	/**
	 * 窗口移除
	 */
	public void dismiss() {
		menuWindow.dismiss();
		context = null;
		inflater = null;
		layout = null;
		menuWindow = null;
	}

	/**
	 * 窗口刷新
	 */
	public void updateMenu() {
		Log.i("1210", "updateMenu");
	     // Works as a toggle: a hidden menu is shown at the bottom centre of the main container,
	     // and a visible one is dismissed.
	     if(!menuWindow.isShowing()){
	            menuWindow.dismiss();
	            menuWindow.showAtLocation(Constant.mainActivity.container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        // The key listener is attached only on the first show, because the same layout is
	        // reused for every later show.
	        if(isFirst){
	            isFirst = false;
	            layout.setOnKeyListener(new View.OnKeyListener() {
	                @Override
	                public boolean onKey(View v, int keyCode, KeyEvent event) {
	                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                        if (keyCode == KeyEvent.KEYCODE_MENU) {
	                            // A MENU key press closes the open menu; returning false leaves
	                            // the event unconsumed, so other handlers still receive it.
	                            if (menuWindow.isShowing()) {
	                                menuWindow.dismiss();
	                            }
	                            return false;
	                        }
	                    }
	                    return false;
	                }
	            });
	        }
	    } else {
	        menuWindow.dismiss();
	    }
	}

	/**
	 * 设置视图的参数
	 */
	public void setContent() {
	}

	/**
	 * 使菜单上的点点点显示
	 */
	public void showDots(){};
	/**
	 * 使菜单上的点点点消失
	 */
	public void closeDots(){};
}

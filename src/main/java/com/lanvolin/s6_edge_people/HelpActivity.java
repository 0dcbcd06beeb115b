/*
 * Shows a help screen as an expandable list of question groups, each with one answer child, laid
 * out under transparent system bars. Group and child contents come from parallel resource arrays
 * in an anonymous adapter. Group clicks are counted in group_checked to choose a state icon. Child
 * clicks set a one-hot row in click that drives the radio buttons. Both click paths call
 * notifyDataSetChanged so the list redraws from these arrays. Lifecycle methods forward resume,
 * pause and destroy to the AdView when adverts are supported.
 */
package com.lanvolin.s6_edge_people;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.lib.EasyController;
import com.lanvolin.s6_edge_people.tool.Constant;

import gold.GoldControl;

import java.lang.reflect.Field;

public class HelpActivity extends Activity {
	
	public Context context;
	/**
	 * Indexed by group position and incremented on each group click; getGroupView reads its
	 * parity. Only the first eight entries are reached, because the adapter has eight groups.
	 */
	private int[] group_checked = new int[42];//记录分组是否被点中过
	/**
	 * Request codes compared against requestCode in onActivityResult.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int RESULT_LOAD_IMAGE2 = 2;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public LinearLayout settingList;
	/**
	 * click[group][child] is 1 for the child chosen last in that group and 0 for the rest; the
	 * eight rows match the eight groups, and the seven columns bound child positions.
	 */
	public int [] [] click = new  int[8][7];
	
	private AdView mAdView;
	
	GoldControl  gold_2;
	
	 @Override
	protected void onCreate(Bundle icicle) {
		        super.onCreate(icicle);
		        
		        context = this;
		        
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        
			      // On API 19 to 22 the bars are made translucent; from API 23 those flags are
			      // cleared and the layout extends behind bars painted fully transparent.
			      if (android.os.Build.VERSION.SDK_INT >= 19&&android.os.Build.VERSION.SDK_INT<23) {
			      // 透明状态栏
			    	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			    	  // 透明导航栏
			    	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			      }else if(android.os.Build.VERSION.SDK_INT >= 23)
			      {
			    	  Window window = getWindow();
			    	  window.clearFlags(
			  	              WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
			  	              | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			  	      window.getDecorView().setSystemUiVisibility(
			  	              View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			  	              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			  	              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			  	      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			          // Set statusbar color to transparent
			  	      window.setStatusBarColor(Color.TRANSPARENT);
			  	      window.setNavigationBarColor(Color.TRANSPARENT);
			      }
			      
		      
		      setContentView(R.layout.setting_main);
		      
		      View mStatusBar = findViewById(R.id.status_bar);
				// The status_bar placeholder takes the space under the status bar once content is
				// drawn behind it.
				if (android.os.Build.VERSION.SDK_INT >= 19)
					(mStatusBar).setVisibility(View.VISIBLE);
				
				settingList = (LinearLayout) findViewById(R.id.root);
				
				LinearLayout root = (LinearLayout) findViewById(R.id.root);
				if( Constant.have_xunijian )
				{
					// Bottom padding equals the real screen height minus the usable height, which
					// is the space taken by on-screen keys; for example 1920 minus 1794 gives 126
					// px of padding.
					root.setPadding(0,0,0,com.smart.my3dlauncher6.util.Constant.realHeight-getResources().getDisplayMetrics().heightPixels);
				}
		        
		     
				
				// The application object must be an EasyController, otherwise these casts throw.
				preferences = ((EasyController) getApplicationContext()).preferences;
				editor = ((EasyController) getApplicationContext()).editor;
		        
		        
				final ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.list);

		        expandableListView.setGroupIndicator(null);//去掉箭头
		        expandableListView.setAdapter(adapter);  
		        
		        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {  
		            @SuppressLint("NewApi")
					@Override  
		           public boolean onGroupClick(ExpandableListView parent, View v,  
		                    int groupPosition, long id) {  
		            	// Returning false keeps the list's own expand and collapse behaviour; the
		            	// count only changes the icon.
		            	group_checked[groupPosition]++;
		            	
		            	((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		            	
		                return false;  
		            }  
		        });  
		        
		        mAdView = (AdView) findViewById(R.id.ad_view);
		        
		        if( Constant.support_adv )
		        {
 		        	mAdView.setVisibility(View.GONE);
		        }else{
		        	mAdView.setVisibility(View.GONE);
		        }
		        
		        if( !Constant.have_buy_static )
		        {
		            // The GoldControl instance is fetched only when the purchase flag is false.
		            gold_2 = GoldControl.getInstance(this.getApplicationContext());
		        }
	    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);

       // Only a successful result that carries an Intent is handled; the cursor is closed right
       // after the column lookup.
       if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
          Uri selectedImage = data.getData();
          String[] filePathColumn = { MediaStore.Images.Media.DATA };

          Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
          if (cursor != null) {
             cursor.moveToFirst();

             int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
             cursor.close();
          }
      }

       if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
           Uri selectedImage = data.getData();
           String[] filePathColumn = { MediaStore.Images.Media.DATA };

           Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
           if (cursor != null) {
              cursor.moveToFirst();

              int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
              cursor.close();
           }
       }
   }
	
	
	/**
	 * Keeps at most one selected child per group by rewriting that group's row in click.
	 */
	class MyOnClickListener implements View.OnClickListener {
		
		//第几项菜单
		int child_groupId = -1;
		int child_childId = -1;
		
		MyOnClickListener(int child_groupId,int child_childId) {
			this.child_groupId = child_groupId;
			this.child_childId = child_childId;
		}
		
		@Override
		public void onClick(View v) {
			
			//处理radio
			for(int i = 0; i < click[child_groupId].length; i ++) {
				if(i == child_childId) {
					click[child_groupId][child_childId] = 1;
					if(child_groupId == 1) {
						
					}
				} else {
					click[child_groupId][i] = 0;
				}
			}
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
		
	}
	
	
	
	
	//初始化数据设置
	 final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
		 
		 // This array and the two below it are parallel by group position, with eight entries
		 // each.
		 int [] group_logo_array = {
				 R.drawable.gold_coin_icon,   R.drawable.ic_help,R.drawable.ic_help, R.drawable.ic_help,	 R.drawable.ic_help,  R.drawable.whats_app,  R.drawable.btn_assistivetouch_pressed,   R.drawable.btn_assistivetouch_pressed,
		 };
		 
		private int [] group_title_arry = {
				 R.string.gold_q,  R.string.advert_q,   R.string.weather_q,   R.string.q_20,  R.string.q_app_edge_add,  R.string.q_whatsapp_1,    R.string.q_love,    R.string.q_business,
		 };
		 
		 private int [] group_text_array = {
				 	R.string.gold_q,   R.string.advert_q,  R.string.weather_q,    R.string.q_20,  R.string.q_app_edge_add,   R.string.a_whatsapp_1,   R.string.a_love,    R.string.a_business,
		    	};
		    
		    // One answer string per group, so getChildrenCount returns 1 for every group.
		    private int[][] child_text_array = {
		    		{R.string.gold_a},
		    		{R.string.advert_a},{R.string.weather_a},{R.string.q_20},  {R.string.a_app_edge_add},
		    		{R.string.a_whatsapp_1,
		    		 },
		    		 {R.string.a_love,
		    			
		    		},
		    		{
		    			R.string.a_business,
		    		}
		    };
		    
		    // Index 1 is shown for an odd click count and index 0 otherwise.
		    int[] group_state_array = {R.drawable.music,R.drawable.music};
		    
		    public int getGroupCount() {
		     // The group count comes from this array, so every other per-group array needs at
		     // least this many entries.
		     return group_text_array.length;
		    }
		    
		    public Object getGroup(int groupPosition) {
		     return group_text_array[groupPosition];
		    }
		    
		    public long getGroupId(int groupPosition) {
		     return groupPosition;
		    }
		    
		    public int getChildrenCount(int groupPosition) {
		     return child_text_array[groupPosition].length;
		    }
		    
		    public Object getChild(int groupPosition, int childPosition) {
		     return child_text_array[groupPosition][childPosition];
		    }
		    
		    public long getChildId(int groupPosition, int childPosition) {
		     return childPosition;
		    }
		    
		    public boolean hasStableIds() {
		     return true;
		    }
		    
		    @SuppressLint("NewApi")
			@Override  
		    public View getGroupView(int groupPosition, boolean isExpanded,  
		      View convertView, ViewGroup parent) {  
		    	// A recycled row is reused, and only its contents are reset below.
		    	if (convertView == null) {  //防止重复加载布局，节省资源  
		    		  convertView = LinearLayout.inflate(getBaseContext(), R.layout.group,  
		                        null);
		    	}
		    	{
		    		  LinearLayout	 group_inflate = (LinearLayout) convertView;
		    		  LinearLayout group_layout = (LinearLayout) group_inflate.findViewById(R.id.group_layout);
		    		  //设置不同的点击背景
		    		  if (android.os.Build.VERSION.SDK_INT >= 21) {
			    		  group_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_bg));
		    		  }
		    		  
		    		  ImageView group_logo = (ImageView) group_inflate.findViewById(R.id.group_logo);
		    		  TextView group_title = (TextView) group_inflate.findViewById(R.id.group_title);
		    		  TextView view = (TextView) group_inflate  
		                            .findViewById(R.id.group_text);
		    		  ImageView group_state = (ImageView) group_inflate.findViewById(R.id.group_state);
		    		 
		    		  //显示logo
		    		  group_logo.setBackgroundResource(group_logo_array[groupPosition]);
		    		  //显示标题
		    		  group_title.setText(group_title_arry[groupPosition]);  
		    		  
		    		  //选项
		    		  if(groupPosition == 2 || groupPosition == 3 || groupPosition ==5)//隐藏图标
		    		  {	   
		    			  group_state.setVisibility(View.GONE);
		    		  }else{
			    		  group_state.setVisibility(View.VISIBLE);
			    		  // An odd count means the group was clicked an odd number of times.
			    		  if((group_checked[groupPosition] % 2) == 1 )
			    		  {
			    			  group_state.setBackgroundResource(group_state_array[1]);  
			    		  }else{
				    		 
			    			  // group_checked has more entries than groups, and unclicked entries
			    			  // stay 0, so this loop always ends with group_state_array[0].
			    			  for(int test: group_checked) {
				    		
			    				  if(test == 0||test % 2 == 0) {
			    					 group_state.setBackgroundResource(group_state_array[0]);
			    				  }
			    					   
			    			  }
			    		  }
		    		  }
		    		  
		    		//需要return--group_inflate
		    		convertView = group_inflate;
		    		
		    	}
		      return convertView;  
		    }  
		    
		     @Override  
		  public View getChildView(int groupPosition, int childPosition,  
		            boolean isLastChild, View convertView, ViewGroup parent) {  
		          // A new row is inflated on every call, and the listener captures this group and
		          // child position.
		          RelativeLayout child_inflate = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.child,  
		                    null);
		          child_inflate.setOnClickListener(new MyOnClickListener(groupPosition,childPosition));
		          TextView child_text = (TextView) child_inflate.findViewById(R.id.child_text);
		          RadioButton radioButton = (RadioButton) child_inflate.findViewById(R.id.radioButton1);
		          
		          // Group 7 shows its answer text without a radio button.
		          if(groupPosition == 7)
		          {
		        	  radioButton.setVisibility(View.GONE);
		          }
		          
		          
		          child_text.setText(child_text_array[groupPosition][childPosition]);
		          
		          // The radio state is rebuilt from click on each bind, so it survives redraws.
		          if(click[groupPosition][childPosition] == 1)//判断是否被点击
		          {
		        	  radioButton.setChecked(true);  
		          }
		          else{
		        	  radioButton.setChecked(false);  
		          }
		          
		          return  child_inflate;  
		     }  
		      
		     public boolean isChildSelectable(int groupPosition, int childPosition) {  
		         return true;  
		     }  
		    };

	@Override
	protected void onResume() {
	    super.onResume();

		// The AdView is touched only when adverts are enabled and the view was found.
		if( Constant.support_adv && mAdView != null )
		{
		       mAdView.resume();
		 }
	}

	@Override
	public void onPause() {
		
		if( Constant.support_adv && mAdView != null )
		{
	        mAdView.pause();
		}
        // The ad is paused before the activity's own pause handling.
        super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		if( Constant.support_adv && mAdView != null )
		{
	        mAdView.destroy();
	    }
		
		super.onDestroy();
	}
	
	public int getBarHeight() 
	{
	    // 38 px is returned if any reflection step below throws.
	    int statusBarHeight1 = 38;
	    //执行反射获取类的属性，status_bar_height是透明状态栏的高度
	    try {
	        // Reads the resource id of the platform's status_bar_height dimension by reflection,
	        // then converts it to pixels.
	        Class<?> c = Class.forName("com.android.internal.R$dimen");
	        Object obj = c.newInstance();
	        Field field = c.getField("status_bar_height");
	        int x = Integer.parseInt(field.get(obj).toString());
	        statusBarHeight1 = getResources().getDimensionPixelSize(x);
	    } catch (Exception e1) {
	        e1.printStackTrace();
	    }
	    return statusBarHeight1;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back finishes the activity, and the event still passes on to super.
			finish();
			System.gc();
		}
		
		return super.onKeyDown(keyCode, event);
	}	
	
}

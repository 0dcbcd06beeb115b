/*
 * Wraps an IabHelper for in-app billing and reports every outcome through a GoogleIABListener.
 * initIAB starts setup; on success it marks the wrapper ready, tells the listener, and queries the
 * inventory if a product list was given to the constructor. The query result is kept in
 * inAppInventory, which canBuyByProductId, haveBuy, buyProduct and destroyOrder consult to decide
 * whether a SKU is already owned. Purchases and consumptions run asynchronously, and each
 * successful one re-runs the inventory query so the stored inventory stays current.
 */
package com.lanvolin.s6_edge_people;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.iab.GoogleIABListener;
import com.android.iab.IabHelper;
import com.android.iab.IabResult;
import com.android.iab.Inventory;
import com.android.iab.Purchase;
import com.android.iab.SkuDetails;

import java.util.ArrayList;

public class GoogleIAB
{	
	public static final String TAG = "GoogleIAB";
	   
    /**
     * Rebuilt on every successful query with Purchase.toString() for each requested SKU that is
     * owned.
     */
    ArrayList<String> purchaseList;   
    /**
     * SKUs to query; set by the two-argument constructor or by the first accepted reqProductIds
     * call.
     */
    ArrayList<String> skuList = null;   
    
    
    Context  m_context = null;
    Inventory inAppInventory = null;
    
	/**
	 * Created by initIAB and null until then.
	 */
	IabHelper mHelper = null;
	
	/**
	 * Latches after the first accepted reqProductIds, so later calls keep the first SKU list; this
	 * is why the purchase and consume callbacks can pass null.
	 */
	boolean is_reqProductIds = false;
	/**
	 * Set only when setup succeeds; every purchase, query and consume path checks it first.
	 */
	boolean is_iabInit_ok = false;
	
	GoogleIABListener   listener = null;
	
    /**
     * With this constructor no listener is set, so setIABListener must be called before initIAB
     * because every callback uses listener.
     */
    public GoogleIAB(Context ctx)
    {
    	m_context = ctx;
    }   
    
	public GoogleIAB(Context ctx,ArrayList<String> productList)
    {
    	m_context = ctx;
    	skuList = productList;
    	
    	// The context must implement GoogleIABListener, otherwise this cast throws
    	// ClassCastException.
    	setIABListener((GoogleIABListener)m_context);
    } 
	
    public void initIAB(String s_base64EncodedPublicKey)
    {
    	String base64EncodedPublicKey = s_base64EncodedPublicKey;
 		mHelper = new IabHelper(m_context,base64EncodedPublicKey);
 		mHelper.startSetup(	new IabHelper.OnIabSetupFinishedListener(){
 										public void onIabSetupFinished(IabResult result)
 										{    
 						                    // On failure is_iabInit_ok stays false, so later
 						                    // queries, purchases and consumes are refused.
 						                    if (!result.isSuccess()){    
 						                        Log.d(TAG, "IAB 初始化失败 " + result);  
 						                        listener.initIABCall(false);
 						                        return;    
 						                    }
 						                    is_iabInit_ok = true;
 						                    Log.d(TAG, "IAB 初始化成功  " + result);
 						                    listener.initIABCall(true);
 						                    
 						                    // Queries the constructor's list immediately, so the
 						                    // caller need not call reqProductIds itself.
 						                    if( skuList!=null)
 						                    	reqProductIds(skuList);
 										} 
 							});
    }
    
    
    public void setIABListener(GoogleIABListener lis)
    {
    	listener = lis;
    }
    
    public boolean isInItOk()
    {
    	return is_iabInit_ok;
    }
    
    public IabHelper getIabHelper()
    {
    	return mHelper;
    }
    
    public void reqProductIds(ArrayList<String> allProductids)
    {
    	// Calls made before setup succeeds are dropped, not queued.
    	if( !is_iabInit_ok)
    		return ;
    	
    	if( !is_reqProductIds)
    	{
    	    // Only the first list is kept; for example, after a purchase reqProductIds(null)
    	    // leaves skuList unchanged and re-queries the same SKUs.
    	    skuList = allProductids;
    	    is_reqProductIds= true;
    	}
    	
        if (mHelper.isSetupDone()) { 
            // If another async operation is still running, the query is skipped and no callback
            // fires.
            if (!mHelper.isAsyncInProgress()) 
            	{
            		// Passing true asks for SKU details as well as owned purchases.
            		mHelper.queryInventoryAsync(true,skuList, mQueryFinishedListener);
            	}   
        } 
    }
    
    /*
     *  查询商品结果监听
     */
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() { 
    	
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
            if (result.isFailure()) {    
                Log.d(TAG, "查询商品失败 " + result);
                listener.queryProductsCall(	false ,	result.toString());
            } else {    
                inAppInventory = inventory;    
                purchaseList = new ArrayList<String>();    
                
                // Walks only the requested SKUs; details are logged but not stored apart from the
                // inventory.
                for (int i = 0; i < skuList.size(); i++) {  
                	
                	String s_sku = skuList.get(i);
                    if(inAppInventory.hasPurchase(s_sku)) 
                    {    
                    	Purchase purchase = inAppInventory.getPurchase(s_sku);    
                        purchaseList.add(purchase.toString());
                    }
                    
                    SkuDetails skuDetails = inAppInventory.getSkuDetails(s_sku);
                    if( skuDetails != null )
                    {
                    	String des = skuDetails.toString();
                    	String  sku = skuDetails.getSku();
                    	
                    	Log.d(TAG, "商品详情" +":"+des+",ProductId:"+sku);
                    }
                    
                }   
                
                Log.d(TAG, "查询商品成功! " + result);
                listener.queryProductsCall(true ,result.toString());
            }      
        }    
    }; 
    
    /**
     * Returns true only when setup succeeded and the stored inventory has no purchase for the SKU;
     * it depends on inAppInventory from an earlier successful query.
     */
    public boolean canBuyByProductId(String sku)
    {
    	boolean result = false;
    	
    	if( is_iabInit_ok)
        {
    		  if( !inAppInventory.hasPurchase(sku))
    		  {
    			  result = true;
    		  }
        }
    	
    	return result;
    }
    
    public boolean haveBuy(String productId)
    {
    	// True only when ready and the SKU is owned.
    	return (is_iabInit_ok && (!canBuyByProductId(productId)));
    }
    
    public void buyProduct(String sku)
    {		
    		// When not ready or already owned, the listener gets false with the SKU as its second
    		// argument instead of a result string.
    		if( is_iabInit_ok && canBuyByProductId(sku))
    		{
    			mHelper.launchPurchaseFlow((Activity)m_context,sku,10001,mPurchaseFinishedListener,"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
    		}else{
    			 listener.buyProductCall(false,sku );
    		}
    }
    
    /*
     *  购买商品结果监听
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =new IabHelper.OnIabPurchaseFinishedListener(){
        public void onIabPurchaseFinished(IabResult result, Purchase info) {    
       
        	
        	boolean buyState= false;
            if (result.isFailure()) 
            {    
            	Log.d(TAG, "购买商品失败: " + result);
            } else 
            {
            	buyState = true;
            	Log.d(TAG, "购买商品成功: " + result);
            }
            
            // The listener is told before the re-query starts, so it sees the old inventory.
            listener.buyProductCall(buyState, result.toString());
            if( buyState )
            {
            	// Passing null keeps the saved SKU list and refreshes ownership after the
            	// purchase.
            	reqProductIds(null);
            }
        }    
    }; 
    
    /*
     *  注销结果监听
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =new IabHelper.OnConsumeFinishedListener(){
        public void onConsumeFinished(Purchase purchase, IabResult result) {    
            if (result.isSuccess()) {    
            	
            	Log.d(TAG, "注销商品成功: " + result);
            	
            	listener.destroyOrderCall(true,purchase.getSku());
            	// The re-query makes the consumed SKU buyable again in canBuyByProductId.
            	reqProductIds(null);
            } else {    
            	Log.d(TAG, "注销商品失败: " + result);
            	
            	listener.destroyOrderCall(false,purchase.getSku());
            }
        }  
        
    }; 
    
    /*
     * 注销商品订单
     */
    public boolean destroyOrder(String sku)
    {
    	// Returns true once a consume request for an owned SKU is posted; the real outcome arrives
    	// later through destroyOrderCall.
    	boolean result = false;
    	
    	if( is_iabInit_ok )
        {
    		  if( !canBuyByProductId(sku))
    		  {    
    			  	// The SKU travels in msg.obj, and the Handler then calls consumeAsync.
    			  	Message msg = new Message();
    				msg.obj = sku;
    		        mHandler.sendMessage(msg);
    			  result = true;
    		  }
        }
    	
    	return result;
    }
    
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates this
     * object.
     */
    Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			String string = (String) msg.obj;
			
			 // The purchase is looked up from the inventory at handling time, not at posting time.
			 mHelper.consumeAsync(inAppInventory.getPurchase(string),mConsumeFinishedListener);  
			 
		}
	};
}

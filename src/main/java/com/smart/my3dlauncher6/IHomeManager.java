/*
 * Contract to check and set this app as default home and release its Context.
 */
package com.smart.my3dlauncher6;

public interface IHomeManager {
	public Boolean isDefaultHome();
	
	public void onDestory();
	public void setDefault();
}

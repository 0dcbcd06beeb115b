package com.smart.my3dlauncher6.control;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainSurface {
	public boolean [][] occupied;
	
	private List<MainItem>items;

	public MainSurface() {
		occupied = new boolean[5][4];

		items=new ArrayList<MainItem>();
	}	
	
	public void free()
	{
		occupied=null;
		items=null;
	}
	
	public void drawSelf(GL10 gl){
		for (MainItem i : items) {
			gl.glPushMatrix();
			i.drawSelfBig(gl);
			gl.glPopMatrix();
		}
	}
	
	public void add(MainItem pair)
	{
		// a tile marks every cell it covers: spanY rows from fromX, spanX columns from fromY
		for (int x = pair.fromX; x < pair.fromX + pair.spanY; x++)
			for (int y = pair.fromY; y < pair.fromY + pair.spanX; y++)
				occupied[x][y] = true;
		items.add(pair);
	}

	public List<MainItem> getItems() {
		return items;
	}
	
	public int itemSize(){
		return items.size();
	}
	public boolean contains(MainItem m){
		return items.contains(m);
	}
	
	public MainItem getItem(int index){
	
		for(MainItem mItem:items){
			if(mItem.index==index)
				return mItem;
		}
		return null;
	}
}

package com.smart.my3dlauncher6.control;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainSurface {
	/**
	 * Five rows by four columns, indexed as [row][column].
	 */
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
			// drawSelfBig translates the matrix, so each item is kept from moving the next one.
			gl.glPushMatrix();
			i.drawSelfBig(gl);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * Does not check fits first. A tile that runs past the grid throws in mark.
	 */
	public void add(MainItem pair)
	{
		mark(pair, true);
		items.add(pair);
	}

	/** Marks or frees every cell a tile covers: spanY rows from fromX, spanX columns from fromY. */
	public void mark(MainItem pair, boolean value) {
		// Spans are floats, so a span of 1.5 covers two cells, matching the ceil in setIndex.
		for (int x = pair.fromX; x < pair.fromX + pair.spanY; x++)
			for (int y = pair.fromY; y < pair.fromY + pair.spanX; y++)
				occupied[x][y] = value;
	}

	/** Whether the item's cells from (row, col) on all lie inside the grid and are free; its own cells count as free. */
	public boolean fits(MainItem pair, int row, int col) {
		// Uses the item's current fromX and fromY. It also marks them afterwards, so calling it
		// for an item that has not been added leaves its cells occupied.
		mark(pair, false);
		boolean free = true;
		for (int x = row; x < row + pair.spanY; x++)
			for (int y = col; y < col + pair.spanX; y++)
				free &= x >= 0 && x < 5 && y >= 0 && y < 4 && !occupied[x][y];
		mark(pair, true);
		return free;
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
	
	/**
	 * Linear scan that returns the first item with that index, or null.
	 */
	public MainItem getItem(int index){
	
		for(MainItem mItem:items){
			if(mItem.index==index)
				return mItem;
		}
		return null;
	}
}

/*
 * Stores bitmaps in a SparseArray whose keys act as positions 0 to size-1; removeAt deletes one
 * position, moves each later bitmap down one key, then drops the last key.
 */
package com.android.wsldy.util;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class BitmapArray {

	private SparseArray<Bitmap> arrya;

	public BitmapArray() {
		this.arrya = new SparseArray<Bitmap>();
	}

	public void putBitmap(int key, Bitmap bmp) {
		this.arrya.put(key, bmp);
	}

	public void removeAt(int index) {
		int size = this.arrya.size();
		this.arrya.remove(index);
		// 后面的元素依次前移一位
		for (int i = index; size - 1 > i; i++) {
			this.arrya.put(i, this.arrya.get(i + 1));
		}
		if (size - 1 > index) {
			this.arrya.remove(size - 1);
		}
	}

	public int getSize() {
		return this.arrya.size();
	}

	public Bitmap getBitmap(int index) {
		return this.arrya.get(index);
	}

}

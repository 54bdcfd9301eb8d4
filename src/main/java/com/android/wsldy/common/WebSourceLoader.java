/*
 * Single-method callback that hands a title string to its implementer.
 */
package com.android.wsldy.common;

public interface WebSourceLoader {

  public void loadTitle(String title);
	
}

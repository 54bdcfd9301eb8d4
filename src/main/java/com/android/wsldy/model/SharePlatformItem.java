/*
 * Pairs an int type id and a display label with a Umeng SHARE_MEDIA value. All three are set once
 * in the constructor and only exposed by getters.
 */
package com.android.wsldy.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformItem {

  public SHARE_MEDIA getMedia() {
    return media;
  }

  private SHARE_MEDIA media;

  public int getTypeId() {
    return typeId;
  }

  private int typeId;

  public String getLabel() {
    return label;
  }

  private String label;

  public SharePlatformItem(int typeId, String label, SHARE_MEDIA media) {
    this.typeId = typeId;
    this.label = label;
    this.media = media;
  }
}

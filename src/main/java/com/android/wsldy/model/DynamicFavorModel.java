/*
 * Holds one liked discovery item: an id, title and picture URL, plus a like count and an int like
 * flag. Only the two counters have setters here, and toString prints all five fields.
 */
package com.android.wsldy.model;

/**
 * 发现喜欢Model
 */
public class DynamicFavorModel {

  private String dynamicId;
  private String dynamicTitle;
  private String picUrl;

  private int likeNum;

  /**
   * The like flag is an int, not a boolean, and this class places no range on it.
   */
  private int hasLike;

  public int getHasLike() {
	return hasLike;
}

public void setHasLike(int hasLike) {
	this.hasLike = hasLike;
}

public int getLikeNum() {
    return likeNum;
  }

  public void setLikeNum(int likeNum) {
    this.likeNum = likeNum;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public String getDynamicTitle() {
    return dynamicTitle;
  }

  public String getDynamicId() {
    return dynamicId;
  }

  @Override
  public String toString() {
    return "DynamicFavorModel{" +
            "dynamicId='" + dynamicId + '\'' +
            ", dynamicTitle='" + dynamicTitle + '\'' +
            ", picUrl='" + picUrl + '\'' +
            ", likeNum='" + likeNum + '\'' +
            ", hasLike=" + hasLike +
            '}';
  }
}

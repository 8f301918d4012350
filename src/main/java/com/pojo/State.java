/*
 * Plain holder pairing a state's abbreviation and full name with its position along the hike.
 */
package com.pojo;

public class State {

  private String abbv;
  private String fullName;
  private int hikeOrder; // position of the state along the hike

  /**
   * Leaves both names null and hikeOrder at 0 until set.
   */
  public State() {
  }

  public State(String abbv, String fullName, int hikeOrder) {
    this.abbv = abbv;
    this.fullName = fullName;
    this.hikeOrder = hikeOrder;
  }

  public String getAbbv() {
    return abbv;
  }

  public void setAbbv(String abbv) {
    this.abbv = abbv;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public int getHikeOrder() {
    return hikeOrder;
  }

  public void setHikeOrder(int hikeOrder) {
    this.hikeOrder = hikeOrder;
  }
}

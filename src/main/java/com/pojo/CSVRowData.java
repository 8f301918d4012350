/*
 * Holds one row of the shelter CSV as plain strings. FileUtilities fills it column by column
 * through the setters. Numbers such as latitude, mile and elevation are kept as text and never
 * parsed here. Both text forms stop at woeid and leave out the three woeid-prefixed fields that
 * follow it.
 */
package com.pojo;

public class CSVRowData {

  private String latitude;
  private String longitude;
  private String name;
  private String mile;
  private String toNext;
  private String elevation;
  private String city;
  private String state;
  /**
   * Filled from CSV column index 9; column 8 is skipped by the reader.
   */
  private String woeid;
  private String woeidElevation;
  private String woeidCity;
  private String woeidState;

  /**
   * Arguments follow the CSV column order, minus the unread column 8.
   */
  public CSVRowData(String latitude, String longitude, String name, String mile, String toNext, String elevation, String city, String state, String woeid,
      String woeidElevation, String woeidCity, String woeidState) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.name = name;
    this.mile = mile;
    this.toNext = toNext;
    this.elevation = elevation;
    this.city = city;
    this.state = state;
    this.woeid = woeid;
    this.woeidElevation = woeidElevation;
    this.woeidCity = woeidCity;
    this.woeidState = woeidState;
  }

  /**
   * Leaves every field null until the setters run; FileUtilities uses this path.
   */
  public CSVRowData(){
  }

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getMile() {
    return mile;
  }

  public void setMile(String mile) {
    this.mile = mile;
  }

  public String getToNext() {
    return toNext;
  }

  public void setToNext(String toNext) {
    this.toNext = toNext;
  }

  public String getElevation() {
    return elevation;
  }

  public void setElevation(String elevation) {
    this.elevation = elevation;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getWoeid() {
    return woeid;
  }

  public void setWoeid(String woeid) {
    this.woeid = woeid;
  }

  public String getWoeidElevation() {
    return woeidElevation;
  }

  public void setWoeidElevation(String woeidElevation) {
    this.woeidElevation = woeidElevation;
  }

  public String getWoeidCity() {
    return woeidCity;
  }

  public void setWoeidCity(String woeidCity) {
    this.woeidCity = woeidCity;
  }

  public String getWoeidState() {
    return woeidState;
  }

  public void setWoeidState(String woeidState) {
    this.woeidState = woeidState;
  }

  /**
   * One labelled field per line, ending with a blank line so that consecutive rows print as
   * separate blocks.
   */
  public String toStringVerbose(){
    return "Latitude: " + this.latitude + "\n"
      + "Longitude: " + this.longitude + "\n"
      + "Name: " + this.name + "\n"
      + "Mile: " + this.mile + "\n"
      + "To Next: " + this.toNext + "\n"
      + "Elevation: " + this.elevation + "\n"
      + "City: " + this.city + "\n"
      + "State: " + this.state + "\n"
          + "Woeid: " + this.woeid + "\n\n";
  }

  @Override
  public String toString(){
    // The same nine fields in the same order, joined by a comma and a space. A null field appears
    // as the text null, and values are not quoted, so a value that contains a comma cannot be told
    // apart from a column break.
    return this.latitude + ", " + this.longitude + ", " + this.name + ", " + this.mile + ", "
        + this.toNext + ", "+ this.elevation + ", " + this.city + ", " + this.state + ", "
        + this.woeid;
  }
}

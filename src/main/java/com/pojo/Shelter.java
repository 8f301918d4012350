/*
 * Mutable holder for one shelter. Its three constructors fill different subsets of fields and
 * leave the rest null. ETLHelper writes city and yahooState from the weather feed. WeatherFeed
 * reads coordinates as a "lat,lon" string.
 */
package com.pojo;

public class Shelter {

  private String name;
  private String city;
  private String woeidCity;
  private String woeidState;
  private String yahooState;
  private String woeidElevation;
  /**
   * A single "lat,lon" string, which WeatherFeed splits on the comma.
   */
  private String coordinates;
  private String miles;
  private String state;
  private String woeid;
  private String id;
  private String elevation;
  private double lapseRate;

  /**
   * city, id, elevation and the woeid-prefixed fields stay null with this constructor.
   */
  public Shelter(String name, String coordinates, String woeid, String miles, String state) {
    this.name = name;
    this.coordinates = coordinates;
    this.miles = miles;
    this.state = state;
    this.woeid = woeid;
  }

  /**
   * Same as the constructor above plus id, which comes first in the argument list.
   */
  public Shelter(String id, String name, String coordinates, String woeid, String miles,
      String state) {
    this.name = name;
    this.coordinates = coordinates;
    this.miles = miles;
    this.state = state;
    this.id = id;
    this.woeid = woeid;
  }

  /**
   * Elevation comes before woeid and state comes last in the arguments, so calls must follow this
   * order. city and id stay null.
   */
  public Shelter(String name, String coordinates, String elevation, String woeid,
      String miles, String woeidElevation, String woeidCity, String woeidState, String state){
    this.name = name;
    this.coordinates = coordinates;
    this.elevation = elevation;
    this.miles = miles;
    this.state = state;
    this.woeid = woeid;
    this.woeidElevation = woeidElevation;
    this.woeidCity = woeidCity;
    this.woeidState = woeidState;
  }

  public String getWoeid() {
    return woeid;
  }

  public void setWoeid(String woeid) {
    this.woeid = woeid;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCoordinates() {
    return coordinates;
  }

  public void setCoordinates(String coordinates) {
    this.coordinates = coordinates;
  }

  public String getElevation() {
    return elevation;
  }

  public void setElevation(String elevation) {
    this.elevation = elevation;
  }

  public String getMiles() {
    return miles;
  }

  public void setMiles(String miles) {
    this.miles = miles;
  }

  /**
   * Joins city, woeidState, name and woeid with commas and no quoting. Any field still unset
   * prints as "null", for example "null,VA,Shelter,null".
   */
  public String toCSV(){
    return city + "," + woeidState + "," + name + "," + woeid;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getWoeidState() {
    return woeidState;
  }

  public void setWoeidState(String woeidState) {
    this.woeidState = woeidState;
  }

  public String getYahooState() {
    return yahooState;
  }

  /**
   * ETLHelper fills this from the location element's region attribute, separately from state and
   * woeidState.
   */
  public void setYahooState(String yahooState) {
    this.yahooState = yahooState;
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
}

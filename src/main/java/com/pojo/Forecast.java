/*
 * Carries one forecast's values from the code that fetches them to the code that shows them. Each
 * setter stores its value exactly as given, with no parsing, trimming or checks, so a number such
 * as a temperature stays in whatever text form it arrived in. Each setter and getter touches only
 * its own field, so setting one value never clears or changes another.
 */
package com.pojo;

/**
 * One forecast as plain strings: a period's day and text from WeatherFeed, or the conditions that
 * ETLHelper reads from the Yahoo feed. Fields stay null until set.
 */
public class Forecast {

  private String day;
  private String text;
  private String condition;
  private String temp;
  private String low;
  private String high;
  private String verbose;
  private String tomDay;
  private String tomLow;
  private String tomHigh;
  private String tomVerbose;
  private String humidity;
  private String windSpeed;
  private String windChill;
  private String sunrise;
  private String sunset;
  private String errorMessage;
  /**
   * A primitive, so it starts as false rather than null, unlike the String fields above it.
   */
  private boolean error;
  /**
   * Also false on a new object until setTomorrow is called.
   */
  private boolean tomorrow;

  public String getDay() {
    return day;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public void setTemp(String temp) {
    this.temp = temp;
  }

  public void setLow(String low) {
    this.low = low;
  }

  public void setHigh(String high) {
    this.high = high;
  }

  public void setVerbose(String verbose) {
    this.verbose = verbose;
  }

  public String getTomDay() {
    return tomDay;
  }

  public void setTomDay(String tomDay) {
    this.tomDay = tomDay;
  }

  public void setTomLow(String tomLow) {
    this.tomLow = tomLow;
  }

  public void setTomHigh(String tomHigh) {
    this.tomHigh = tomHigh;
  }

  public void setTomVerbose(String tomVerbose) {
    this.tomVerbose = tomVerbose;
  }

  public void setHumidity(String humidity) {
    this.humidity = humidity;
  }

  public void setWindSpeed(String windSpeed) {
    this.windSpeed = windSpeed;
  }

  public void setWindChill(String windChill) {
    this.windChill = windChill;
  }

  public void setSunrise(String sunrise) {
    this.sunrise = sunrise;
  }

  public void setSunset(String sunset) {
    this.sunset = sunset;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setError(boolean error) {
    this.error = error;
  }

  /**
   * Gives false for an object whose setTomorrow was never called, since a boolean field starts as
   * false.
   */
  public boolean isTomorrow() {
    return tomorrow;
  }

  public void setTomorrow(boolean tomorrow) {
    this.tomorrow = tomorrow;
  }
}

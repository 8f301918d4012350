package org.openweathermap.api.model.currentweather;

/**
 * Stand-in for the OpenWeatherMap client's current-weather model, which no registry here serves:
 * a plain holder with just the members that WeatherFeed.prettyPrint reads.
 */
public class CurrentWeather {

  private String cityName;
  private SystemParameters systemParameters = new SystemParameters();
  private MainParameters mainParameters = new MainParameters();

  public String getCityName() {
    return cityName;
  }

  public SystemParameters getSystemParameters() {
    return systemParameters;
  }

  public MainParameters getMainParameters() {
    return mainParameters;
  }

  public static class SystemParameters {
    private String country;

    public String getCountry() {
      return country;
    }
  }

  public static class MainParameters {
    private double temperature;
    private double humidity;
    private double pressure;

    public double getTemperature() {
      return temperature;
    }

    public double getHumidity() {
      return humidity;
    }

    public double getPressure() {
      return pressure;
    }
  }
}

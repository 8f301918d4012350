/*
 * Fetches a text forecast for one shelter from a weather service by latitude and longitude, as an
 * AsyncTask. getForecastByCoords makes two HTTPS requests. The first, a points lookup, returns the
 * URL of the forecast. The second returns a periods array, and each entry becomes a Forecast
 * holding only its name and detailed text. A failure is printed and whatever periods were
 * collected are returned. The lifecycle overrides add nothing to the base class.
 */
package com.net;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pojo.Forecast;
import com.pojo.Shelter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.openweathermap.api.model.currentweather.CurrentWeather;

public class WeatherFeed extends AsyncTask<Shelter, Void, ArrayList<Forecast>> {
  private static Logger log = Logger.getLogger(WeatherFeed.class.getName());

  public ArrayList<Forecast> getForecast(final Shelter shelter) {
    ArrayList<Forecast> response = getForecastByCoords(shelter.getCoordinates());
    return response;
  }

  public ArrayList<Forecast> getForecastByCoords(String coordinates){
    // The coordinates must be "lat,lon", for example "35.5,-83.2", which gives /points/35.5,-83.2.
    // With no comma, coords[1] throws outside the try, so the exception reaches the caller instead
    // of being caught.
    String[] coords = coordinates.split(",");
    // The base URL can be replaced with the weather.api.url system property.
    String url = System.getProperty("weather.api.url", "https://api.weather.gov") + "/points/" + coords[0] + "," + coords[1];
    ArrayList<Forecast> forecasts = new ArrayList<>();

    try {
      // the points lookup returns the URL of the actual forecast
      HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
      connection.setRequestProperty("User-Agent",
          " (weather-app.example, contact@weather-app.example");
      // getContent is cast to InputStream. Any other content type throws ClassCastException, which
      // the catch below handles.
      InputStream is = (InputStream) (connection.getContent());
      JsonObject output = new JsonParser().parse(new InputStreamReader(is)).getAsJsonObject();

      JsonPrimitive temp = output.getAsJsonObject("properties").getAsJsonPrimitive("forecast");

      url = temp.getAsString();
      connection.disconnect();
      // A new connection is needed for the second request, and it must set the User-Agent header
      // again because headers belong to each connection.
      connection = (HttpsURLConnection) (new URL(url)).openConnection();
      connection.setRequestProperty("User-Agent",
          " (weather-app.example, contact@weather-app.example");
      is = (InputStream) (connection.getContent());
      output = new JsonParser().parse(new InputStreamReader(is)).getAsJsonObject();

      // Periods keep the feed's order, one Forecast each. A failure partway through still returns
      // the Forecasts added before it.
      JsonArray items = output.getAsJsonObject("properties").getAsJsonArray("periods");
      for(JsonElement item : items){
        Forecast forecast = new Forecast();
        JsonObject line = item.getAsJsonObject();
        forecast.setDay(line.get("name").getAsString());
        forecast.setText(line.get("detailedForecast").getAsString());
        forecasts.add(forecast);
      }

      connection.disconnect();
    } catch (Exception e){
      System.out.println(e);
    }
    return forecasts;
  }

  /**
   * Formats city, country, temperature, humidity and pressure, each number to one decimal place;
   * %% prints a literal percent sign.
   */
  private static String prettyPrint(CurrentWeather currentWeather) {
    return String.format("Current weather in %s(%s):\n"
            + "temperature: %.1f ℃\n"
            + "humidity: %.1f %%\n"
            + "pressure: %.1f hPa\n",
        currentWeather.getCityName(), currentWeather.getSystemParameters().getCountry(),
        currentWeather.getMainParameters().getTemperature(),
        currentWeather.getMainParameters().getHumidity(),
        currentWeather.getMainParameters().getPressure());

  }

  @Override
  protected ArrayList<Forecast> doInBackground(Shelter... shelters) {
    // Only the first shelter passed to execute is used.
    return getForecast(shelters[0]);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onProgressUpdate(Void... values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected void onPostExecute(ArrayList<Forecast> forecastArrayList) {
    super.onPostExecute(forecastArrayList);
  }
}

/*
 * Runs in the background over a list of shelters, fetching an XML weather feed for each one keyed
 * by its woeid and walking the children of the feed's channel element. Location city and region
 * are written back into the Shelter. Humidity, wind, sun times, the current condition and two days
 * of forecast go into a Forecast created inside getForecast. doInBackground calls getForecast once
 * per shelter in list order and returns the same Shelter objects.
 */
package com.net;

import android.os.AsyncTask;

import com.pojo.Forecast;
import com.pojo.Shelter;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ETLHelper extends AsyncTask<ArrayList<Shelter>, Void, ArrayList<Shelter>> {
  private static Logger log = Logger.getLogger(ETLHelper.class.getName());

  /**
   * Per-instance counter used only in the log line, so it numbers shelters 1, 2, 3 and so on for
   * the life of this task.
   */
  private int count = 1;




  public Shelter getForecast(Shelter shelter){
    log.info("Shelter: " + count++);

    Forecast forecast = new Forecast();
    System.out.println("you're in the getForecast");
    try {
      // The base URL can be replaced with the yahoo.weather.url system property. The woeid goes in
      // as the w parameter, so a shelter with an empty woeid produces "w=" with no value.
      String urlString = System.getProperty("yahoo.weather.url", "http://weather.yahooapis.com") + "/forecastrss?w=" + shelter.getWoeid()
          + "&gflags=R&appid"
          + "=YOUR_YAHOO_APP_ID";
      URL url = new URL(urlString);

      SAXBuilder builder = new SAXBuilder();
      // never fetch external entities from the feed
      builder.setEntityResolver(new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      // build opens the URL and parses the response in one step, so any network or XML error jumps
      // straight to the catch below.
      Document d = builder.build(url);
      Element root = d.getRootElement();

      // JDOM's getChild returns null when there is no channel element, and the
      // NullPointerException that follows is handled by the same catch.
      List<Element> children = root.getChild("channel").getChildren();
      for (Element e : children) {
        if (e.getName().equals("atmosphere")) {
          forecast.setHumidity(e.getAttributeValue("humidity"));
        }
        if (e.getName().equals("wind")) {
          forecast.setWindSpeed(e.getAttributeValue("speed"));
          forecast.setWindChill(e.getAttributeValue("chill"));
        }
        if (e.getName().equals("astronomy")) {
          forecast.setSunrise(e.getAttributeValue("sunrise"));
          forecast.setSunset(e.getAttributeValue("sunset"));
        }
        if(e.getName().equals("location")){
          shelter.setCity(e.getAttributeValue("city"));
          shelter.setYahooState(e.getAttributeValue("region"));
        }
        if (e.getName().equals("astronomy")) {
          forecast.setSunrise(e.getAttributeValue("sunrise"));
          forecast.setSunset(e.getAttributeValue("sunset"));
        }
        if (e.getName().equals("item")) {
          List<Element> itemStuff = e.getChildren();
          for (Element f : itemStuff) {
            // A "City not found" title only flags the Forecast. The loop keeps going and still
            // reads any condition or forecast elements that follow.
            if (f.getName().equals("title") && (f.getText().equals("City not found"))) {
              forecast.setErrorMessage("Could not find a forecast on the server");
              forecast.setError(true);
            }
            if (f.getName().equals("condition")) {
              forecast.setCondition(f.getAttributeValue("text"));
              forecast.setTemp(f.getAttributeValue("temp"));
            }
            // The tomorrow branch is tested before the today branch sets the flag, so one element
            // never fills both sets of fields. Once the flag is set, only the next forecast element
            // fills the tom fields; later days are skipped.
            if (f.getName().equals("forecast") && forecast.isTomorrow() && forecast.getTomDay() == null) {
              forecast.setTomDay(f.getAttributeValue("day"));
              forecast.setTomLow(f.getAttributeValue("low"));
              forecast.setTomHigh(f.getAttributeValue("high"));
              forecast.setTomVerbose(f.getAttributeValue("text"));
            }
            // Worked case: with forecast elements for Mon, Tue and Wed, Mon fills these fields and
            // sets the flag. Tue then fills the tom fields, and Wed matches neither branch.
            if (f.getName().equals("forecast") && !forecast.isTomorrow()) {
              forecast.setDay(f.getAttributeValue("day"));
              forecast.setLow(f.getAttributeValue("low"));
              forecast.setHigh(f.getAttributeValue("high"));
              forecast.setVerbose(f.getAttributeValue("text"));
              forecast.setTomorrow(true);
            }
          }
        }
      }

    }catch(Exception e){

      // Any failure sets the error flag and message, but the shelter is still returned, with
      // location fields only as far as parsing got.
      log.log(Level.WARNING, e.toString());
      forecast.setError(true);
      forecast.setErrorMessage("There was a problem retrieving data");
    }
    return shelter;
  }



  @Override
  protected ArrayList<Shelter> doInBackground(ArrayList<Shelter>... lists) {
    // Only the first list passed to execute is processed; any further lists are ignored.
    ArrayList<Shelter> shelters = lists[0];
    ArrayList<Shelter> returnedShelters = new ArrayList<>();
    for (Shelter shelter:
        shelters){
      // Requests run one after another on the background thread, so total time grows with the
      // number of shelters.
      returnedShelters.add(getForecast(shelter));
    }
    return returnedShelters;
  }
}

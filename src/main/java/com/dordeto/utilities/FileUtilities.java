/*
 * Reads a bundled CSV asset of shelters line by line and turns each data row into a CSVRowData,
 * returning them as a list. The asset is opened through the static context, so setAppContext must
 * run before retrieveCSV. If it has not, the resulting exception is caught and an empty list comes
 * back. Each call builds a new static list, and reading stops at the first failure. The rows
 * parsed up to that point are kept.
 */
package com.dordeto.utilities;

import android.content.Context;

import com.pojo.CSVRowData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Logger;

public final class FileUtilities {
  private static Context appContext;
  private static ArrayList<CSVRowData> parsedData;
  private static Logger log = Logger.getLogger(FileUtilities.class.getName());

  /**
   * The only constructor is private and ignores its argument, so the class is used purely through
   * its static methods.
   */
  private FileUtilities(Context context) {
  }

  public static final ArrayList<CSVRowData> retrieveCSV(){
    // A new list per call, so a list handed out by an earlier call is not altered by a later one.
    parsedData = new ArrayList<>();
    InputStream input = null;
    try {
      input = appContext.getAssets().open("SheltersCSV-Lapse.csv");
      BufferedReader reader = new BufferedReader(new InputStreamReader(input));
      String line;
      while((line = reader.readLine()) != null){
        // This is a plain comma split with no quote handling, so a field that contains a comma
        // shifts every later column. The limit -1 keeps empty trailing columns, such as empty woeids.
        String[] lineItems = line.split(",", -1);
          // skip the header row
          if(!(lineItems[0].trim()).equals("Latitude")) {
            CSVRowData row = new CSVRowData();
            row.setLatitude(lineItems[0].trim());
            row.setLongitude(lineItems[1].trim());
            row.setName(lineItems[2].trim());
            row.setMile(lineItems[3].trim());
            row.setToNext(lineItems[4].trim());
            row.setElevation(lineItems[5].trim());
            row.setCity(lineItems[6].trim());
            row.setState(lineItems[7].trim());
            // Column index 8 is never read. A row with fewer than 13 columns throws
            // ArrayIndexOutOfBoundsException here or above, which ends the whole read.
            row.setWoeid(lineItems[9].trim());
            row.setWoeidElevation(lineItems[10].trim());
            row.setWoeidCity(lineItems[11].trim());
            row.setWoeidState(lineItems[12].trim());

            parsedData.add(row);
          }
      }
    } catch (Exception e) {
      // Any failure, such as a missing asset, a null context or a short row, lands here. Only the
      // message is logged, and the rows added before it are still returned.
      log.info(e.toString());
    } finally {
      try {
        if (input != null) {
          input.close();
        }
      } catch (IOException e) {
        //nothing to do
      }
    }

      return parsedData;
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static void setAppContext(Context context) {
    appContext = context;
  }

}

/*
 * Regex helpers plus image size lookup. parseSizeFromName reads a width-x-height pair encoded
 * after the last underscore of a file name. When the last underscore comes after the last dot, it
 * hands the name to parseSizeFromAtName instead. getImageSizeFromFile reads the real dimensions
 * from the file. Each size method returns a GeneralData and falls back to 420 by 420 on malformed
 * names or a missing file.
 */
package com.zenbenix.dgo.utils;

import android.graphics.BitmapFactory;

import com.zenbenix.dgo.entity.GeneralData;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtils {

    /**
     * Compiles the regex on every call, then splits with Pattern.split, which drops trailing empty
     * strings.
     */
    public static String[] splitByRegex(String regex, String data) {

        Pattern pattern = Pattern.compile(regex);

        return pattern.split(data);
    }

    public static boolean isAlphanumeric(String data) {

        // Accepts digits, ASCII letters and CJK characters from U+4E00 to U+9FA5. The * quantifier
        // means an empty string also matches.
        String regex = "[0-9a-zA-Z\u4e00-\u9fa5]*";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(data);

        return matcher.matches();
    }

    public static GeneralData parseSizeFromName(String imgName) {

        GeneralData size = null;
        // Expects names like photo_640x480.jpg. Here data becomes 640x480, x sits at index 3 and
        // the length 7 is under 10, so width is 640 and height 480.
        int leftLocation = imgName.lastIndexOf("_");
        int rightLocation = imgName.lastIndexOf(".");
        // A name with no underscore or no dot gets the default 420 by 420.
        if (leftLocation == -1 || rightLocation == -1) {

            size = new GeneralData(420, 420);
        } else if (leftLocation >= rightLocation) {

            size = parseSizeFromAtName(imgName);
        } else {

            try {

                leftLocation++;
                String data = imgName.substring(leftLocation, rightLocation);
                int position = data.indexOf("x");
                int endPosition = data.length();
                // A segment without x, or one 10 or more characters long, gets the default.
                if (position == -1 || endPosition >= 10) {

                    size = new GeneralData(420, 420);
                } else {

                    int width = Integer
                        .valueOf(data.substring(0, position));
                    position++;
                    int height = Integer
                        .valueOf(data.substring(position, endPosition));
                    size = new GeneralData();
                    size.setHegiht(height);
                    size.setWidth(width);
                }
            } catch (NumberFormatException e) {
                // Non-numeric parts such as 640xabc land here, and so does an empty side such as
                // 640x.
                size = new GeneralData(420, 420);
            } catch (IndexOutOfBoundsException e) {
                size = new GeneralData(420, 420);
            }
        }

        return size;
    }
    
  /**
   * Reads only the image bounds, then scales so the longer side is 420 while keeping the aspect
   * ratio. Example: 1000x500 gives width 420 and height 500 * 420 / 1000 = 210. A missing file
   * keeps 420 by 420.
   */
  public static GeneralData getImageSizeFromFile(String uri)
  {
      GeneralData size = new GeneralData(420, 420);
      File file = new File(uri);
      if(file.exists())
      {
          BitmapFactory.Options newOpts = new BitmapFactory.Options();
          newOpts.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(uri,newOpts);
          int i= 420;
          if(newOpts.outWidth > newOpts.outHeight)
          {
              size.setWidth(i);
              size.setHegiht(newOpts.outHeight * i / newOpts.outWidth);
          }else
          {
              size.setHegiht(i);
              size.setWidth(newOpts.outWidth * i / newOpts.outHeight);
          }
      }
      return size;
      
  }

    /**
     * Takes the text between the last @ and the last underscore and splits it at its first
     * underscore, dropping one character before that underscore and one at the end. Example:
     * pic@640w_480h_1 gives data 640w_480h and the numbers 640 and 480. The first number is stored
     * as height and the second as width.
     */
    public static GeneralData parseSizeFromAtName(String imgName) {

        GeneralData size = null;
        int leftLocation = imgName.lastIndexOf("@");
        int rightLocation = imgName.lastIndexOf("_");
        if (leftLocation == -1
            || rightLocation == -1 || leftLocation >= rightLocation) {

            size = new GeneralData(420, 420);
        } else {

            try {

                leftLocation++;
                String data = imgName.substring(leftLocation, rightLocation);
                int position = data.indexOf("_");
                int endPosition = data.length();
                // Same length limit as parseSizeFromName: at most nine characters between the
                // markers.
                if (position == -1 || endPosition >= 10) {

                    size = new GeneralData(420, 420);
                } else {

                    int width = Integer
                        .valueOf(data.substring(0, position - 1));
                    position++;
                    endPosition--;
                    int height = Integer
                        .valueOf(data.substring(position, endPosition));
                    size = new GeneralData();
                    size.setHegiht(width);
                    size.setWidth(height);
                }
            } catch (NumberFormatException e) {
                size = new GeneralData(420, 420);
            } catch (IndexOutOfBoundsException e) {
                size = new GeneralData(420, 420);
            }
        }

        return size;
    }
}

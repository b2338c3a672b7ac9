package com.alvelin;

import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * You can use the AlveLinTargeting class to pass additional info through the
 * ad request. Information passed with this class may be used to serve you more
 * relevant ads.
 */
public class AlveLinTargeting {

  /**
   * You can use this constant to indicate the gender of the application
   * user when you call setGender().
   */
  public enum Gender {
    /** Specifies that the application user's gender is unknown. */
    UNKNOWN,
    /** Specifies that the application user is male. */
    MALE,
    /** Specifies that the application user is female. */
    FEMALE
  }

  /**
   * Static state is shared by the whole process; every caller reads and writes the same values.
   */
  public static final int PHONE_BANNER_AD = 1;
  public static final int APad_BIG_BANNER_AD = 2;
  public static final int APad_SMALL_BANNER_AD = 3;
  public static final int APad_RECTANGLE_AD = 4;
  public static final int APad_SKYSCRAPER_AD = 5;
  public static final int FULLSCREEN_AD = 6;
  public static final int VIDEO_AD = 7;
  public static String countryCode = "";

  // A calendar object that holds the currently set birth date.
  private static GregorianCalendar birthDate;
  private static String appName;
  private static String companyName;
  private static String birthday;
  private static String postalCode;
  private static String keywords;
  private static String telephoneNumber;

  private static Set keywordSet;
  private static Gender gender;
  private static int adchinaDefaultImage;

  static {
    // Sets the starting state, so gender begins as UNKNOWN rather than null.
    resetData();
  }


  /**
   * Adds a keyword to the list of keywords. Keywords are used to serve more
   * relevant ads.
   * 
   * @param keyword a word describing the application or its user
   */
  public static void addKeyword(String keyword) {
    // The set is created on first use; it is null after resetData until a keyword is added or a
    // set is passed in.
    if (keywordSet == null) {
      keywordSet = new HashSet();
    }

    // HashSet drops duplicates and accepts null.
    keywordSet.add(keyword);
  }

  /**
   * Get the default image to be displayed for Adchina ads.
   * 
   * @return the default image resource ID.
   */
  public static int getAdchinaDefaultImage() {
    return adchinaDefaultImage;
  }

  /**
   * Returns the age of the user.
   * 
   * @return the user's age if it's set, or -1 if it's not set.
   */
  public static int getAge() {
    if (birthDate != null) {
        // Counts calendar years only, ignoring month and day. A birth date late in the year is
        // counted as a full year.
        return Calendar.getInstance().get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
    }
    return -1;
  }


  /** Gets the name of the application */
  public static String getAppName() {
    return appName;
  }


  /**
   * Gets the set birth date.
   *
   * @return a calendar object containing the birth date
   */
  public static GregorianCalendar getBirthDate() {
    return birthDate;
  }

  /** Gets the birthday */
  public static String getBirthday() {
    return birthday;
  }

  /** Gets the company information */
  public static String getCompanyName() {
    return companyName;
  }

  /**
   * Gets the set gender of the application user.
   *
   * @return one of AlveLinTargeting.Gender.MALE, AlveLinTargeting.Gender.FEMALE, or
   *         AlveLinTargeting.Gender.UNKNOWN if it hasn't been set or is unknown.
   */
  public static Gender getGender() {
    return gender;
  }

  /** Gets the keyword set */
  public static Set getKeywordSet() {
    // Returns the stored set itself, or null if none is set.
    return keywordSet;
  }

  /** Gets the keywords */
  public static String getKeywords() {
    return keywords;
  }

  /** Gets the postal code */
  public static String getPostalCode() {
    return postalCode;
  }

  /** get the telephone number */
  public static String getTelephoneNumber() {
    return telephoneNumber;
  }

  /**
   * Resets all AlveLinTargeting data to its default state. Previous custom values
   * will be discarded.
   */
  public static void resetData() {
    // adchinaDefaultImage and countryCode are not reset here and keep their values.
    appName = null;
    companyName = null;
    gender = Gender.UNKNOWN;
    birthDate = null;
    birthday = null;
    postalCode = null;
    keywords = null;
    keywordSet = null;
    telephoneNumber = null;
  }


  /**
   * Sets the default image to be displayed for Adchina ads.
   * 
   * @param resource default ad image.
   */
  public static void setAdchinaDefaultImage(int resource) {
    adchinaDefaultImage = resource;
  }


  /**
   * Sets the application user's age.
   * 
   * @param age the user's age
   */
  public static void setAge(int age) {
    // Stores January 1 of the year that is age years before the current one. For example,
    // setAge(30) gives getAge() == 30 for the rest of this year.
    birthDate =
        new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) - age, Calendar.JANUARY, 1);
  }


  public static void setAppName(String string) {
    appName = string;
  }


  /**
   * Sets the application user's date of birth.
   * 
   * @param gc a valid calendar date from which to set the application user's birth date.
   */
  public static void setBirthDate(GregorianCalendar gc) {
    // Keeps the caller's calendar object, so later changes to it show here; null clears the age.
    birthDate = gc;
  }

  /** Sets the birthday from a string in the form yyyyMMdd. */
  public static void setBirthday(String string) {
    // Needs at least 8 characters, with the first 8 all digits. Otherwise it throws
    // StringIndexOutOfBoundsException or NumberFormatException after the string has already been
    // stored.
    birthday = string;
    int year = Integer.parseInt(birthday.substring(0, 4));
    int month = Integer.parseInt(birthday.substring(4, 6));
    int day = Integer.parseInt(birthday.substring(6, 8));
    // Starts from the current instant, so the time-of-day fields keep the current time.
    GregorianCalendar gc = new GregorianCalendar();
    gc.set(GregorianCalendar.YEAR, year);
    // Calendar months are zero-based
    gc.set(GregorianCalendar.MONTH, month - 1);
    gc.set(GregorianCalendar.DATE, day);
    setBirthDate(gc);
  }


  public static void setCompanyName(String string) {
    companyName = string;
  }


  /**
   * Sets the gender of the application user.
   * 
   * @param gend the user's gender
   */
  public static void setGender(Gender gend) {
    // Null becomes UNKNOWN, so getGender never returns null.
    gender = gend == null ? Gender.UNKNOWN : gend;
  }

  /** Sets the keyword set */
  public static void setKeywordSet(Set keywordSet) {
    // Stores the reference as given; addKeyword will then add to the caller's set.
    AlveLinTargeting.keywordSet = keywordSet;
  }

  /** Sets the keywords */
  public static void setKeywords(String string) {
    keywords = string;
  }

  /** Sets the postal code */
  public static void setPostalCode(String string) {
    postalCode = string;
  }

  /** Sets the telephone number */
  public static void setTelephoneNumber(String string) {
    telephoneNumber = string;
  }


  /**
   * Test mode is configured on the website; this only logs a warning.
   * 
   * @param testMode ignored
   */
  public static void setTestMode(boolean testMode) {
    Log.w(AlveLinUtil.ALVELIN, "Please set testMode in Website");
  }
}

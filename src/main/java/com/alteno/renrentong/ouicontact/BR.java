/*
 * Integer ids for binding variable names, one constant for each value from 0 to 10;
 * DataBinderMapperImpl maps 0 and 2 back to their names.
 */
package com.alteno.renrentong.ouicontact;

public class BR {
  public static final int _all = 0;

  public static final int ChatVM = 1;

  public static final int ContactVM = 2;

  public static final int GroupVM = 3;

  public static final int LoginVM = 4;

  public static final int SearchVM = 5;

  public static final int cLv = 6;

  public static final int loginVM = 7;

  public static final int searchVM = 8;

  public static final int serverConfigVM = 9;

  public static final int user = 10;
}

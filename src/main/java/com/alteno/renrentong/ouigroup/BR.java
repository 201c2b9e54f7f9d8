/*
 * Fixed integer ids for data-binding variable names, from 0 (_all) to 10 (user), as shown below.
 */
package com.alteno.renrentong.ouigroup;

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

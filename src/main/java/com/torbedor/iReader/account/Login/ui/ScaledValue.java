/*
 * Holds one integer that can be set, read, and multiplied or divided by ten. The CODE constants
 * are not used by the class's own methods. The value starts at 0, so scaling does nothing until
 * setValue is called.
 */
package com.torbedor.iReader.account.Login.ui;

public class ScaledValue {

  private int scale;

  public static final int CODE_1 = 1;
  public static final int CODE_10 = 10;
  public static final int CODE_12 = 12;
  public static final int CODE_100 = 100;
  public static final int CODE_101 = 101;
  public static final int CODE_120 = 120;
  public static final int CODE_1000 = 1000;
  public static final int CODE_1001 = 1001;
  public static final int CODE_1010 = 1010;
  public static final int CODE_1200 = 1200;
  public static final int CODE_1201 = 1201;
  public static final int CODE_10000 = 10000;
  public static final int CODE_10010 = 10010;
  public static final int CODE_10011 = 10011;
  public static final int CODE_10100 = 10100;
  public static final int CODE_10101 = 10101;
  public static final int CODE_100000 = 100000;
  public static final int CODE_100001 = 100001;
  public static final int CODE_100110 = 100110;
  public static final int CODE_100111 = 100111;

  public void scaleUp() {
    // int multiplication wraps on overflow, so 300000000 scaled up does not give 3000000000.
    scale = scale * 10;
  }

  public void scaleDown() {
    // Integer division drops the last digit: 1201 scales down to 120, and scaling that back up
    // gives 1200, not 1201.
    scale = scale / 10;
  }

  public void setValue(int value) {
    scale = value;
  }

  public int getValue() {
    return scale;
  }
}

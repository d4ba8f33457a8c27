/*
 * Integer ids for the bindable variables and properties used in data binding;
 * DataBinderMapperImpl.InnerBrLookup maps each id back to the same name.
 */
package com.velnorio.photoplayer;

public class BR {
  public static final int _all = 0;
  public static final int drawer = 7;
  public static final int filterspinneradapter = 4;
  public static final int floater = 6;
  public static final int fontSizePx = 9;
  public static final int sortshowspinneradapter = 8;
  public static final int sortspinneradapter = 3;
  public static final int spinneradapter = 2;
  public static final int toolbar = 1;
  public static final int viewmodel = 5;
}

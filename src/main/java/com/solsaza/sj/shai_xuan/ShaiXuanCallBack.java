/*
 * Receives the filter parameters chosen in the filter popup as a string map.
 */
package com.solsaza.sj.shai_xuan;

import java.util.Map;

public interface ShaiXuanCallBack {

void getFilter(Map<String,String> map);

}

package com.solsaza.sj.bean.wei_xiu;

/**
 * A fault kind. Only named as a list element type; no member is read.
 */
public class GuZhangStyle_Bean {
}

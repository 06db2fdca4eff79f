/* Stand-in for Tencent's ad error (not served): the ad stand-ins never fail, so none is made. */
package com.qq.e.comm.util;

public class AdError {
}

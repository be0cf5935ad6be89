/*
 * Exposes one static method taking an Android Context and a customer string.
 */
package com.le.xuanyuantong.bean;

import android.content.Context;

public class UserModel {

  public static void jsonToModel(Context context, String customer) {
  }
}

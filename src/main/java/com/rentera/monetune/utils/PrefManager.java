/*
 * Stores the signed-in user's name and id as strings in the private shared-preferences file
 * "login", with each instance holding its own editor.
 */
package com.rentera.monetune.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefManager {
  int PRIVATE_MODE = Context.MODE_PRIVATE;
  private static final String PREF_NAME = "login";
  private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
  private static final String UID = "uid";
  private static final String USERNAME = "username";

  Context _context;
  SharedPreferences pref;
  SharedPreferences.Editor editor;

  public PrefManager(Context context) {
    this._context = context;
    pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    editor = pref.edit();
  }

  public void setUsername(String user) {
    editor.putString(USERNAME, user);
    // commit writes synchronously on the calling thread, and its success flag is discarded.
    editor.commit();
  }

  public String getUser() {
    // Returns an empty string when no name has been stored.
    return pref.getString(USERNAME, "");
  }

  public boolean hasUser() {
    String user = pref.getString(USERNAME, "");
    // True only for a stored non-empty name. isEmpty also treats null as empty.
    return !TextUtils.isEmpty(user);
  }

  public void setUid(String uid) {
    editor.putString(UID, uid);
    editor.commit();
  }

  public String getUid() {
    // Returns an empty string when no id has been stored.
    return pref.getString(UID, "");
  }
}

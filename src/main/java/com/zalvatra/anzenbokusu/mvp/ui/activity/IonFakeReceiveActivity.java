/*
 * Has no layout of its own. On creation it initializes Logger, calls DialUtils.openDial and
 * finishes at once, but if AppUtils.isDoubleClick returns true it finishes before doing either.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.anzenbokusu.utils.DialUtils;

import unnamed.AppUtils;
import unnamed.Logger;

public class IonFakeReceiveActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (AppUtils.isDoubleClick()) {
      finish();
      return;
    }

    Logger.init();
    DialUtils.openDial(this);
    finish();
  }
}

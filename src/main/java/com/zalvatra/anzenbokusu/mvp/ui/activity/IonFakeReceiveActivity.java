package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppUtils;
import unnamed.ComponentUtil;
import unnamed.Logger3;

public class IonFakeReceiveActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A quick repeat launch just closes, doing nothing.
    if (AppUtils.isDoubleClick()) {
      finish();
      return;
    }

    Logger3.init();
    ComponentUtil.apply(this);
    // There is no UI. The activity closes straight after applying.
    finish();
  }
}

package com.zalvatra.anzenbokusu.mvp.ui.activity;

/**
 * The vault opened by the mock space password. The repository is switched to the mock space
 * before this screen starts, so it lists that space's folders.
 */
public class MockSpaceSafeBoxActivity extends SafeBoxActivity {
}

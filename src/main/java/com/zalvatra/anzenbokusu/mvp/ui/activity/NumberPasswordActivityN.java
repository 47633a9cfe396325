package com.zalvatra.anzenbokusu.mvp.ui.activity;

/**
 * desc: 数字密码界面-解锁保险箱. Unlocks the vault with the number password, and sets the first
 * number password (or, with its extras, a new or the mock space one); the base does all of it.
 */
public class NumberPasswordActivityN extends BaseNumberPasswordActivityN {
}

package com.zendarix.guatian.activity;

/**
 * 普通页面基类，同BaseFragmentActivity。
 */
public class BaseActivity extends BaseFragmentActivity {
}

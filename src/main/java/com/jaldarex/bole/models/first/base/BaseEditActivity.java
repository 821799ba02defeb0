package com.jaldarex.bole.models.first.base;

/**
 * 编辑类页面（添加奖品、创建活动、编辑文案、商户信息）的基类
 */
public class BaseEditActivity extends BaseActivity {
}

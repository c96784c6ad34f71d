package com.zensavan.wifi.view.mysharewifi;

/**
 * Names the three views a share page can flip between.
 */
public enum PageType
{
  MAIN_PAGE,
  MODIFY_NAME_PASSWORD_PAGE,
  MODIFY_SHARE_PERIOD_PAGE
}

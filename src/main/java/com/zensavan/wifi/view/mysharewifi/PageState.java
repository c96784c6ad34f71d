/*
 * Per-page state, stored as the tag of each page view and shared between the flip listeners and
 * the state switch.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;

public final class PageState
{
  View extraView;
  PageType fromPage;
  View mainView;
  View namePasswordView;
  View sharePeriodView;
  int state;
  PageType toPage;
}

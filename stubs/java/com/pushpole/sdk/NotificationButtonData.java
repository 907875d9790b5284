// Stand-in for the PushPole SDK's NotificationButtonData (not served).
package com.pushpole.sdk;

public class NotificationButtonData {
}

// Stand-in for the PushPole SDK's NotificationData (not served).
package com.pushpole.sdk;

public class NotificationData {
}

/*
 * Supplies the four device values that become X-TV request headers and upload metadata.
 */
package app.api;

public interface DeviceInfo {
    String getOsPlatform();
    String getOsVersion();
    String getSdkVersion();
    String getDeviceModel();
}

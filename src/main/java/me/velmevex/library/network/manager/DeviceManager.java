/*
 * Wraps the device endpoints of the remote API: it registers a device, changes its enable flag,
 * push token or language, and reads its enable flag. Each method fills a fresh Device with only
 * the field it sends, turns it into a JSON object node with Jackson and passes the HTTP method,
 * path, body and caller's Token to the shared AbstractUnpaConnection singleton. Some exceptions
 * are logged and turned into a null return, and the rest reach the caller. So callers must tell
 * null (failure absorbed, or no response object) apart from a real false.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import me.velmevex.library.entity.Device;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;

public class DeviceManager {

  /**
   * Log tag passed to LogManager from every catch block below.
   */
  private static final String TAG = DeviceManager.class.getSimpleName();

  /**
   * Created on the first getInstance call; the private constructor leaves getInstance as the only
   * way to obtain it.
   */
  private static DeviceManager instance;

  private DeviceManager() {

  }

  public static DeviceManager getInstance() {

    if (DeviceManager.instance == null) {
      DeviceManager.instance = new DeviceManager();
    }

    return DeviceManager.instance;
  }

  /**
   * Registers a device and returns the uuid the server assigns to it. The type is sent as its
   * toString value. It returns null when the response is null or when Unauthorized or NotFound is
   * caught; other failures propagate.
   */
  public String post(Token token, DeviceType type) throws NetworkErrorException, ValidateTokenException, BadRequestException {
    Device device = new Device();
    device.setType(type.toString());

    ObjectNode body = new ObjectMapper().convertValue(device, ObjectNode.class);

    try {
      // The format string has no placeholders, so the path is always the literal "/devices".
      Device result = AbstractUnpaConnection.getInstance().getResponseSingleInstance(
        AbstractSecurity.HttpMethodName.POST, String.format("/devices"),
        null,
        body, Device.class, token);

      if (result != null) {
        return result.getUuid();
      }
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "post", "", e);
    } catch (NotFoundException e) {
      LogManager.debugErrorHandling(TAG, "post", "", e);
    }

    return null;
  }

  /**
   * Sends only the enable flag to the device's path and returns the enable value from the returned
   * Device. Only Unauthorized is absorbed (to null); NotFound reaches the caller, unlike in post.
   */
  public Boolean putEnable(Token token, String deviceUuid, boolean enable) throws NetworkErrorException, ValidateTokenException, BadRequestException, NotFoundException {
    Device device = new Device();
    device.setEnable(enable);

    ObjectNode body = new ObjectMapper().convertValue(device, ObjectNode.class);
    try {
      Device resultSingleInstance = AbstractUnpaConnection.getInstance().getResponseSingleInstance(
        AbstractSecurity.HttpMethodName.PUT, String.format("/devices/%s", deviceUuid),
        null,
        body, Device.class, token);

      if (resultSingleInstance != null) {
        return resultSingleInstance.getEnable();
      }
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "putEnable", "", e);
    }

    return null;
  }

  /**
   * Uses getResponse rather than getResponseSingleInstance, so the result is the response's
   * success flag, not a field of a returned Device. It returns null only when Unauthorized is
   * caught.
   */
  public Boolean putToken(Token token, String deviceUuid, String fcmToken) throws NetworkErrorException, ValidateTokenException, BadRequestException, NotFoundException {
    Device device = new Device();
    device.setToken(fcmToken);

    ObjectNode body = new ObjectMapper().convertValue(device, ObjectNode.class);
    try {
      return AbstractUnpaConnection.getInstance().getResponse(
        AbstractSecurity.HttpMethodName.PUT, String.format("/devices/%s", deviceUuid),
        null,
        body, token).getSuccess();
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "putToken", "", e);
    }

    return null;
  }

  /**
   * Same request shape as putToken, but with only the language field set in the body.
   */
  public Boolean putLanguage(Token token, String deviceUuid, String language) throws NetworkErrorException, ValidateTokenException, BadRequestException, NotFoundException {
    Device device = new Device();
    device.setLanguage(language);

    ObjectNode body = new ObjectMapper().convertValue(device, ObjectNode.class);
    try {
      return AbstractUnpaConnection.getInstance().getResponse(
        AbstractSecurity.HttpMethodName.PUT, String.format("/devices/%s", deviceUuid),
        null,
        body, token).getSuccess();
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "putLanguage", "", e);
    }

    return null;
  }

  /**
   * GET with no query and no body; returns the device's enable flag, or null if no Device comes
   * back or Unauthorized is caught.
   */
  public Boolean getEnable(Token token, String deviceUuid) throws NetworkErrorException, ValidateTokenException, BadRequestException, NotFoundException {

    try {
      Device deviceResult = AbstractUnpaConnection.getInstance().getResponseSingleInstance(
        AbstractSecurity.HttpMethodName.GET,
        String.format("/devices/%s", deviceUuid),
        null,
        null,
        Device.class,
        token
      );

      if (deviceResult != null) {
        return deviceResult.getEnable();
      }
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "getEnable", "", e);
    }

    return null;
  }
}
